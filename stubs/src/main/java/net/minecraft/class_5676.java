package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** Stand-in for the Minecraft client's cycling button: a click moves to the next value and calls back. */
public class class_5676<T> extends Widget {
    private final Builder<T> builder;
    private final BiConsumer<class_5676<T>, T> callback;
    private final class_2561 optionText;
    private int index;

    private class_5676(Builder<T> builder, int x, int y, int width, int height, class_2561 optionText,
                       BiConsumer<class_5676<T>, T> callback) {
        super(x, y, width, height, optionText);
        this.builder = builder;
        this.optionText = optionText;
        this.callback = callback;
        this.index = Math.max(0, builder.values.indexOf(builder.initial));
        show();
    }

    public static Builder<Boolean> method_32613(boolean initial) {
        return new Builder<Boolean>(on -> class_2561.method_43470(on ? "ON" : "OFF"))
                .method_32624(true, false).method_32619(initial);
    }

    public static <T> Builder<T> method_32606(Function<T, class_2561> valueText) {
        return new Builder<>(valueText);
    }

    @Override
    protected void onPress() {
        // The button always steps forward here; Minecraft's cycling button steps backward while
        // Shift is held.
        index = (index + 1) % builder.values.size();
        show();
        callback.accept(this, builder.values.get(index));
    }

    private void show() {
        T value = builder.values.get(index);
        method_25355(optionText.method_27661().method_27693(": ").method_10852(builder.valueText.apply(value)));
        method_47400(builder.tooltip == null ? null : builder.tooltip.apply(value));
    }

    public static final class Builder<T> {
        private final Function<T, class_2561> valueText;
        private List<T> values = List.of();
        private T initial;
        private Function<T, class_7919> tooltip;

        private Builder(Function<T, class_2561> valueText) {
            this.valueText = valueText;
        }

        @SafeVarargs
        public final Builder<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public Builder<T> method_32618(Function<T, class_7919> tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText,
                                         BiConsumer<class_5676<T>, T> callback) {
            return new class_5676<>(this, x, y, width, height, optionText, callback);
        }
    }
}
