package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends TypeAdapterBase {
    @Override  // TypeAdapterBase
    public Object read(JsonInput jsonReader) {
        if(jsonReader.peek() == JsonTokenType.NULL) {
            jsonReader.nextNull();
            return null;
        }

        String localeString = jsonReader.nextString();
        StringTokenizer tokenizer = new StringTokenizer(localeString, "_");
        String language = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        String country = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        String variant = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        Locale locale = country == null && variant == null ? new Locale(language) : (variant == null ? new Locale(language, country) : new Locale(language, country, variant));
        return locale;
    }

    @Override  // TypeAdapterBase
    public void write(JsonOutput jsonWriter, Object value) throws IOException {
        Locale locale = (Locale)value;
        jsonWriter.value((locale == null ? null : locale.toString()));
    }
}
