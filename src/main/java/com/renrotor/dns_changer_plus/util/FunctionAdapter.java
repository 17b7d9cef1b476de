package com.renrotor.dns_changer_plus.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.renrotor.droidhelpers.htmltextview.ATagListenerProvider;
import com.renrotor.droidhelpers.htmltextview.HtmlFormatter;
import com.renrotor.droidhelpers.htmltextview.HtmlFormatterBuilder;
import com.renrotor.droidhelpers.htmltextview.HtmlTextView;
import com.renrotor.droidhelpers.htmltextview.OnClickATagListener;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import iosupport.FunctionSupport;
import iosupport.PredicateSupport;
import iosupport.SupplierSupport;
import iosupport.TriConsumerSupport;
import iosupport.TriFunctionSupport;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOBaseStream;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOPredicate;
import org.apache.commons.io.function.IORunnable;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriConsumer;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.io.input.SequenceReader;
import org.apache.commons.io.input.UncheckedBufferedReader;
import org.apache.commons.io.input.UncheckedFilterInputStream;
import org.apache.commons.io.input.UncheckedFilterReader;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UncheckedFilterOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

/**
 * Implements several functional interfaces at once, and kind selects the behaviour inside each
 * method. target must have the type that method casts to, or the call throws ClassCastException.
 */
public final class FunctionAdapter
        implements OnCompleteListener,
        ATagListenerProvider,
        IOPredicate,
        IOFunction,
        IOSupplier,
        IOTriFunction,
        IOTriConsumer {
    public final int kind;
    public final Object target;

    public FunctionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public OnClickATagListener provideListener() {
        // Kind 1 expects an HtmlFormatterBuilder target. Every other kind expects an HtmlTextView.
        switch (kind) {
            case 1:
                return HtmlFormatter.provideATagListener((HtmlFormatterBuilder) target);
            default:
                return HtmlTextView.provideATagListener((HtmlTextView) target);
        }
    }

    @Override
    public void accept(Object o1, Object o2, Object o3) throws IOException {
        UncheckedFilterOutputStream.c((UncheckedFilterOutputStream) target, (byte[]) o1, (int) o2, (int) o3);
    }

    /**
     * The composition overrides delegate to the support helpers, passing this adapter along.
     */
    @Override
    public IOPredicate and(IOPredicate other) {
        return PredicateSupport.and(this, other);
    }

    @Override
    public IOConsumer andThen(Consumer consumer) {
        return FunctionSupport.andThenConsumer(this, consumer);
    }

    @Override
    public Object apply(Object input) throws IOException {
        // Kind 5 registers input as a close handler on the stream and returns the result. Every
        // other kind expects an UnsynchronizedByteArrayOutputStream target.
        switch (kind) {
            case 5 -> {
                return ((IOBaseStream<?>) target).onClose((IORunnable) input);
            }
            default -> {
                return IOUtils.b((UnsynchronizedByteArrayOutputStream) target, (ThresholdingOutputStream) input);
            }
        }
    }

    @Override
    public Function asFunction() {
        return FunctionSupport.asFunction(this);
    }

    @Override
    public Predicate asPredicate() {
        return PredicateSupport.asPredicate(this);
    }

    @Override
    public Supplier asSupplier() {
        return SupplierSupport.asSupplier(this);
    }

    @Override
    public IOFunction compose(Function other) {
        return FunctionSupport.composeFunction(this, other);
    }

    @Override
    public Object get() throws IOException {
        // Kind 6 opens a new stream from the URL on every call. Kinds 10 to 13 use the builders
        // listed, and any other kind uses UncheckedFilterReader.Builder.
        switch (kind) {
            case 6 -> {
                return ((URL) target).openStream();
            }
            case 10 -> {
                return CharSequenceInputStream.Builder.b((CharSequenceInputStream.Builder) target);
            }
            case 11 -> {
                return SequenceReader.a((SequenceReader) target);
            }
            case 12 -> {
                return UncheckedBufferedReader.Builder.b((UncheckedBufferedReader.Builder) target);
            }
            case 13 -> {
                return UncheckedFilterInputStream.Builder.b((UncheckedFilterInputStream.Builder) target);
            }
            default -> {
                return UncheckedFilterReader.Builder.b((UncheckedFilterReader.Builder) target);
            }
        }
    }

    @Override
    public IOPredicate negate() {
        return PredicateSupport.negate(this);
    }

    @Override
    public void onComplete(Task task) {
        // target is cast to e_2, and its b field is cast to RemoteConfigClient. The client's
        // current config is read first and passed along with the task.
        com.renrotor.dns_changer_plus.util.RemoteConfigClient client =
                (com.renrotor.dns_changer_plus.util.RemoteConfigClient)
                        ((com.google.firebase.remoteconfig.internal.e_2) this.target).b;
        com.renrotor.dns_changer_plus.util.RemoteConfigClient.forwardParseAndSave(
                client,
                task,
                com.renrotor.dns_changer_plus.util.RemoteConfigClient.peekRemoteConfig(client));

        // Logged after forwarding, whatever the task's outcome.
        Logger.d("__RemoteConfigClient onComplete(): Realtime update success");
    }

    @Override
    public IOPredicate or(IOPredicate other) {
        return PredicateSupport.or(this, other);
    }

    @Override
    public boolean test(Object value) {
        // Kind 3 evaluates a wrapped IOPredicate. Other kinds match the value against the stored
        // target.
        switch (kind) {
            case 3 -> {
                return PredicateSupport.evaluate((IOPredicate) target, value);
            }
            default -> {
                return PredicateSupport.matches(target, value);
            }
        }
    }

    @Override
    public IOConsumer andThen(IOConsumer other) {
        return FunctionSupport.andThenIOConsumer(this, other);
    }

    @Override
    public Object apply(Object first, Object second, Object third) throws IOException {
        // Returns the number of bytes read, or -1 at end of input. Kind 8 reads an InputStream,
        // and any other kind reads a RandomAccessFile.
        switch (kind) {
            case 8 -> {
                return ((InputStream) this.target).read((byte[]) first, (int) second, (int) third);
            }
            default -> {
                return ((RandomAccessFile) this.target).read((byte[]) first, (int) second, (int) third);
            }
        }
    }

    @Override
    public IOFunction compose(IOFunction other) {
        return FunctionSupport.composeIOFunction(this, other);
    }

    @Override
    public IOFunction andThen(Function after) {
        return FunctionSupport.andThenFunction(this, after);
    }

    @Override
    public IOSupplier compose(Supplier before) {
        return FunctionSupport.composeSupplier(this, before);
    }

    public IOFunction andThenIOFunction(IOFunction after) {
        return FunctionSupport.andThenIOFunction(this, after);
    }

    @Override
    public IOSupplier compose(IOSupplier before) {
        return FunctionSupport.composeIOSupplier(this, before);
    }

    @Override
    public IOTriConsumer andThen(IOTriConsumer after) {
        return TriConsumerSupport.andThen(this, after);
    }

    @Override
    public IOTriFunction andThen(IOFunction after) {
        return TriFunctionSupport.andThen(this, after);
    }
}
