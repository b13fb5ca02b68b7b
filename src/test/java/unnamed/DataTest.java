/*
 * Exercises small data helpers directly: a Gson adapter for Locale, a message class answering
 * numbered method codes, encoders that refuse every value, Parcelable saved-state classes, an enum
 * looked up by encoded name, check exceptions, a CloseGuard wrapper and a SQLite statement
 * wrapper. Each test builds its objects, calls them and asserts on what comes back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.media.metrics.LogSessionId;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    @Test
    public void localeTypeAdapterConvertsLocalesWithGson() {
        Gson gson = new GsonBuilder().registerTypeAdapter(Locale.class, new LocaleTypeAdapter()).create();
        // A locale is written as its toString form, here language and country joined by an
        // underscore.
        assertEquals("\"en_US\"", gson.toJson(new Locale("en", "US"), Locale.class));
        assertEquals(new Locale("en", "US"), gson.fromJson("\"en_US\"", Locale.class));
        assertEquals(new Locale("fr"), gson.fromJson("\"fr\"", Locale.class));
        // Three parts read as language, country and variant.
        assertEquals(new Locale("de", "DE", "POSIX"), gson.fromJson("\"de_DE_POSIX\"", Locale.class));
        assertEquals("null", gson.toJson(null, Locale.class));
        // The test expects JSON null to read back as a null Locale and a null Locale to write as
        // null.
        assertNull(gson.fromJson("null", Locale.class));
    }

    @Test
    public void settingsProtoAnswersEachMethod() {
        // Code 6, asked of a fresh instance, returns the shared default, the same object
        // registered for SettingsProto in LiteMessage.defaultInstances.
        LiteMessage defaultInstance = (LiteMessage)new SettingsProto().invokeMethod(6, null);
        assertSame(defaultInstance, LiteMessage.defaultInstances.get(SettingsProto.class));
        assertEquals((byte)1, defaultInstance.invokeMethod(1, null));
        // Code 3 gives schema info that points back at the default instance, with 15 objects, of
        // which slots 4 and 13 are the KIND and STATE verifiers.
        RawSchemaInfo schema = (RawSchemaInfo)defaultInstance.invokeMethod(3, null);
        assertSame(defaultInstance, schema.defaultInstance);
        assertEquals(15, schema.objects.length);
        assertSame(EnumVerifiers.KIND, schema.objects[4]);
        assertSame(EnumVerifiers.STATE, schema.objects[13]);
        assertTrue(defaultInstance.invokeMethod(4, null) instanceof SettingsProto);
        // Code 4 makes a new SettingsProto on each call; code 5 a builder over the default; code 7
        // null.
        assertNotSame(defaultInstance, defaultInstance.invokeMethod(4, null));
        assertSame(defaultInstance, ((MessageBuilder)defaultInstance.invokeMethod(5, null)).defaultInstance);
        assertNull(defaultInstance.invokeMethod(7, null));
    }

    @Test
    public void throwingEncodersNameTheValuesType() {
        FieldEncoder[] encoders = {ThrowingDataEncoder.INSTANCE, ThrowingMessageEncoder.INSTANCE, ThrowingStringEncoder.INSTANCE, ThrowingTripleEncoder.INSTANCE, ThrowingValueEncoder.INSTANCE};
        for(FieldEncoder encoder : encoders) {
            // Every encoder refuses the Integer 42 even with a null second argument, naming the
            // value's class in the message.
            Exception refused = assertThrows(IllegalArgumentException.class, () -> encoder.encode(42, null));
            assertTrue(refused.getMessage().contains("java.lang.Integer"));
        }
    }

    @Test
    public void savedStatesComeBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        EmptySavedState.EMPTY_STATE.writeToParcel(parcel, 0);
        // The parcel now holds the empty state as written by writeToParcel, followed by the same
        // state written by writeParcelable as a class name and then its contents.
        parcel.writeParcelable(EmptySavedState.EMPTY_STATE, 0);
        parcel.setDataPosition(0);
        assertSame(EmptySavedState.EMPTY_STATE, EmptySavedState.CREATOR.createFromParcel(parcel));
        // The record's creator takes what writeParcelable left, class name and contents, as its
        // super state, which resolves to the singleton.
        SavedStateRecord record = (SavedStateRecord)SavedStateRecord.CREATOR.createFromParcel(parcel);
        assertSame(EmptySavedState.EMPTY_STATE, record.superState);

        Parcel written = Parcel.obtain();
        written.writeParcelable(record, 0);
        written.setDataPosition(0);
        SavedStateRecord readBack = written.readParcelable(getClass().getClassLoader());
        // A full writeParcelable and readParcelable round trip also keeps the singleton.
        assertSame(EmptySavedState.EMPTY_STATE, readBack.superState);

        written.setDataPosition(0);
        written.readString();  // the record's class name; what follows is a non-null super state
        Parcelable.ClassLoaderCreator emptyCreator = (Parcelable.ClassLoaderCreator)EmptySavedState.CREATOR;
        // Reading on from there, the empty state's class-loader creator meets a non-null super
        // state and refuses it.
        Exception refused = assertThrows(IllegalStateException.class, () -> emptyCreator.createFromParcel(written, getClass().getClassLoader()));
        assertEquals("superState must be null", refused.getMessage());
        // newArray returns arrays of each class's own element type.
        assertTrue(EmptySavedState.CREATOR.newArray(2) instanceof EmptySavedState[]);
        assertTrue(SavedStateRecord.CREATOR.newArray(2) instanceof SavedStateRecord[]);
    }

    @Test
    public void soundTypeIsFoundByItsEncodedName() throws Exception {
        assertSame(SoundType.CLICK, SoundType.fromEncodedName("SystemSoundType.click"));
        // Lookup needs the whole encoded name, prefix included; an unknown name throws the checked
        // NoSuchFieldException with the name in its message.
        Exception unknown = assertThrows(NoSuchFieldException.class, () -> SoundType.fromEncodedName("SystemSoundType.boom"));
        assertEquals("No such SoundType: SystemSoundType.boom", unknown.getMessage());
    }

    @Test
    public void checksAndTheirMessages() {
        LogSessionHolder holder = new LogSessionHolder();
        LogSessionId session = new LogSessionId("session");
        holder.setSessionId(session);
        assertSame(session, holder.sessionId);
        // A session id can be set only once; a second call throws even with a different id.
        assertThrows(IllegalStateException.class, () -> holder.setSessionId(new LogSessionId("other")));
        assertEquals("failed", new CheckException("failed", new ErrorDetails() {
        }).getMessage());
        // Null details are refused with NullPointerException.
        assertThrows(NullPointerException.class, () -> new CheckException("failed", null));
        // The message is Missing followed by the dependency's name.
        assertEquals("Missing camera", new MissingDependencyException(new Dependency("camera")).getMessage());
    }

    @Test
    public void closeGuardWrapperReportsAnUnclosedOpen() {
        CloseGuardWrapper closed = new CloseGuardWrapper();
        closed.open("close");
        closed.close();
        closed.warnIfOpen();
        // Closing before warnIfOpen leaves no report.
        assertEquals(0, ShadowCloseGuard.getErrors().size());
        CloseGuardWrapper leaked = new CloseGuardWrapper();
        leaked.open("release");
        leaked.warnIfOpen();
        // The closed wrapper added nothing, so the first recorded error is the leak; it names the
        // method given to open, here release.
        assertTrue(ShadowCloseGuard.getErrors().get(0).getMessage().contains("'release' not called"));
    }

    @Test
    public void sqliteStatementWrapperExecutesItsStatement() {
        // With a null path, create gives an in-memory database that exists only for this test.
        SQLiteDatabase database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE notes (body TEXT)");
        SqliteStatementWrapper insert = new SqliteStatementWrapper(database.compileStatement("INSERT INTO notes (body) VALUES (?)"));
        insert.statement.bindString(1, "hello");
        // executeInsert returns the new row id, 1 for the first row of an empty table.
        assertEquals(1, insert.statement.executeInsert());
        // program and statement are the same object.
        assertSame(insert.statement, insert.program);
        assertEquals("hello", database.compileStatement("SELECT body FROM notes").simpleQueryForString());
    }
}
