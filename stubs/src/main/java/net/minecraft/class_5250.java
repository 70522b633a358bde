package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the Minecraft client's mutable text; translations come from the lang files found. */
public final class class_5250 implements class_2561 {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Reads every {@code assets/<namespace>/lang/en_us.json} that the class loader finds. */
    public static void loadLanguage(ClassLoader loader, String namespace) throws IOException {
        // Only English is read; Minecraft loads the chosen language and falls back to English.
        for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                TRANSLATIONS.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}));
            }
        }
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.formatting = formatting;
        return copy;
    }

    @Override
    public Integer color() {
        return formatting == null ? null : formatting.color;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? literal : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /** The translation with %s, %1$s and %% filled in as the game does; a missing key shows the key. */
    private String translate() {
        String pattern = TRANSLATIONS.getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        Matcher matcher = ARGUMENT.matcher(pattern);
        int end = 0;
        int next = 0;
        while (matcher.find()) {
            out.append(pattern, end, matcher.start());
            end = matcher.end();
            if (matcher.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
            // An argument number past the end gives the bare key here; Minecraft shows the
            // translated pattern with its placeholders unfilled.
            if (index >= args.length) {
                return key;
            }
            out.append(args[index] instanceof class_2561 text ? text.getString() : String.valueOf(args[index]));
        }
        return out.append(pattern.substring(end)).toString();
    }
}
