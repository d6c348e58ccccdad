/*
 * Fills settings objects from properties by reflection, using a key prefix taken from the settings
 * class. The loaders create an instance of the requested class and hand it, with a Properties
 * source and a prefix, to ReflectionUtils.loadProperties. The source is System properties by
 * default, or arguments parsed by StringUtils.parseProperties. setSetting writes a System property
 * under the same prefix.
 */
package lorvario.util.system;

import java.util.Properties;

import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.StringUtils;
import lorvario.util.reflect.ReflectionUtils;

public class GenericSettings extends AbstractEntity {
    private static final long serialVersionUID = 8325657992514093360L;

    /**
     * Cuts the package off the canonical name at the binary name's last dot, which is at the same
     * index: pkg.Outer$Inner gives "Outer.Inner.".
     */
    private static <T extends GenericSettings> String classPrefix(Class<T> clazz) {
        return clazz.getCanonicalName().substring(clazz.getName().lastIndexOf('.') + 1) + '.';
    }

    private String prefix() {
        return classPrefix(getClass());
    }

    @SuppressWarnings("unchecked")
    private static <T extends GenericSettings> T loadSettings(Class<T> clazz, Properties props, String prefix) {
        T settings = (T) ReflectionUtils.newInstance(clazz);
        // A null prefix falls back to the prefix of the new instance's runtime class.
        ReflectionUtils.loadProperties(settings, props, prefix == null ? classPrefix(settings.getClass()) : prefix);
        return settings;
    }

    public static <T extends GenericSettings> T load(Class<T> clazz) {
        return loadSettings(clazz, System.getProperties(), null);
    }

    private static <T extends GenericSettings> void applySettings(T settings, String prefix) {
        ReflectionUtils.loadProperties(settings, System.getProperties(), prefix);
    }

    private static <T extends GenericSettings> void setSetting(Class<T> clazz, String name, String value) {
        System.setProperty(classPrefix(clazz) + name, value);
    }

    private static <T extends GenericSettings> T loadSettings(Class<T> clazz, String[] args, String prefix) {
        return loadSettings(clazz,
            StringUtils.parseProperties(args), prefix);
    }

}
