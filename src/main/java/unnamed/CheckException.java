package unnamed;

public final class CheckException extends Exception {
    public CheckException(String s, ErrorDetails details) {
        super(s);
        Checks.checkNotNull(details);
    }
}
