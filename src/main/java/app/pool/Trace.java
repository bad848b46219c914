package app.pool;

/**
 * Section tracing hooks; every begin and end call is currently a no-op.
 */
public final class Trace {
    private static final int MAX_LENGTH = 127;
    private static final boolean TRACING_ENABLED = false;


    private static String truncateTag(String tag){
        // Tags over 127 chars are cut to 126, one below the limit.
        return (tag.length() > MAX_LENGTH) ? tag.substring(0, MAX_LENGTH - 1) : tag;
    }

    private Trace() {
    }

    public static void beginSection(String sectionName){
    }

    public static void beginSectionFormat(String layoutId, Object resourceHashCode){
    }

    public static void beginSectionFormat(String format, Object arg1, Object arg2){
    }

    public static void beginSectionFormat(String format, Object arg1, Object arg2, Object arg3){
    }

    public static void endSection(){
    }

}
