package co.quaderio.ridepoc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "co.quaderio.ridepoc";
  public static final String BUILD_TYPE = "release";
  public static final String CHAVE_PUBLICA = "";
  public static final String SERVIDOR = "https://api.example";
  public static final String VERSION_NAME = "1.84";
  public static final int VERSION_CODE = 184;
  public static final boolean BETA_GRATIS = true;
}
