package com.google.firebase.remoteconfig;

/**
 * Stand-in for a Remote Config update notice: a new template was published.
 */
public class ConfigUpdate {
}
