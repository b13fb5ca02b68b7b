/*
 * Gson adapter that writes a Locale as its toString text and reads it back by splitting on
 * underscores into language, country and variant. JSON null reads as a null Locale and a null
 * Locale writes JSON null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends TypeAdapter {
    @Override  // TypeAdapter
    public Object read(JsonReader jsonReader) throws IOException {
        // The null token must be consumed with nextNull, or the reader would stay on it.
        if(jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        String localeString = jsonReader.nextString();
        // StringTokenizer treats consecutive underscores as one separator, so "en__US" gives
        // language en and country US, not an empty country.
        StringTokenizer tokenizer = new StringTokenizer(localeString, "_");
        String language = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        String country = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        String variant = tokenizer.hasMoreElements() ? tokenizer.nextToken() : null;
        // The constructor depends on how many parts were found: "fr" uses one argument, "fr_CA"
        // two, "fr_CA_POSIX" three; any fourth or later token is ignored.
        return country == null && variant == null ? new Locale(language) : (variant == null ? new Locale(language, country) : new Locale(language, country, variant));
    }

    @Override  // TypeAdapter
    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        Locale locale = (Locale)value;
        jsonWriter.value(locale == null ? null : locale.toString());
    }
}
