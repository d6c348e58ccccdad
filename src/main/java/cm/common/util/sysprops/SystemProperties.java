package cm.common.util.sysprops;

import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;
import cm.common.util.io.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Set;

public final class SystemProperties {

  /**
   * Copies every entry into the system properties. When override is false, keys that already have
   * a system value keep it.
   */
  private static void applyProperties(final Properties properties, final boolean override) {
    for (final String key : (Set<String>) (Set) properties.keySet()) {
      if (override || System.getProperty(key) == null) {
        System.setProperty(key, properties.getProperty(key));
      }
    }
  }

  /**
   * Loads properties from the named file and copies them to the system properties.
   * @param fileName file name
   * @param override override existing system properties  
   * @throws IOException if the file cannot be read
   */
  private static void loadProperties(final String fileName, final boolean override) throws IOException {
    final Properties properties = IoUtils.loadProperties(fileName);
    for (final String key : (Set<String>) (Set) properties.keySet()) {
      if (override || System.getProperty(key) == null) {
        System.setProperty(key, properties.getProperty(key));
      }
    }
  }
  
  /**
   * Returns java.class.path system property, defaults to "." if not set.
   * @return java.class.path system property or default
   */
  private static String getClassPath() {
    return System.getProperty("java.class.path", ".");
  }

  /**
   * Returns user.dir system property.
   * @return user.dir system property
   */
  private static String getUserDir() {
    return System.getProperty("user.dir");
  }
  
  private static void print(final String key) {
    System.out.println(key);
  }
  
  private static <T> T getSystemProperty(final String key) {
    // Reads the raw map with get rather than getProperty, so a non-String value set through
    // setSystemProperty comes back as stored.
    return ErrorLog.cast(ErrorLog.firstNonNull(new Object[] {System.getProperties().get(key), null}));
  }
  
  private static <T> T getSystemObject(final String key) {
    return ErrorLog.cast(ErrorLog.firstNonNull(new Object[] {System.getProperties().get(key), null}));
  }
  
  private static <T> void setSystemProperty(final String key, final T value) {
    // put skips setProperty's String-only signature, so any object can be stored.
    // Properties.getProperty returns null for a value that is not a String.
    System.getProperties().put(key, value);
  }
  
  /**
   * Returns false on any failure, including a missing resource or a decode error, instead of
   * throwing. Properties already applied before a failure stay applied.
   */
  public static boolean applyEncodedProperties(final String resourceName, final boolean encoded) {
    boolean ok = true;
    try {
      final String s1 = IoUtils.readResourceUtf8(resourceName);
      final String s = encoded ? StringUtils.decode(s1) : s1;
      final Properties p = new Properties();
      // Properties.load(InputStream) reads ISO-8859-1, so the text is encoded with that charset.
      // Characters outside it become '?'.
      p.load(new ByteArrayInputStream(s.getBytes("ISO-8859-1")));
      IoUtils.applyAsSystemDefaults(p);
    }
    catch (final Exception e) {
      ok = false;
    }
    return ok;
  }
}
