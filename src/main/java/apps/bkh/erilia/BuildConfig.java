package apps.bkh.erilia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "apps.bkh.erilia";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "1.5.1";
}
