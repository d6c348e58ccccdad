/*
 * Reads data objects from resources by looking up a Serializer under a format name and
 * deserializing an opened resource stream. Serializers are kept in a map keyed by their getFormat
 * value and are registered in stop(), along with the resource stream factory and the default
 * format held in formats. Reads report failures through LangUtils.callFailed instead of throwing.
 */
package lorvario.common.api.io.impl;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.common.api.BaseApi;
import lorvario.common.api.io.IOApi;
import lorvario.common.api.io.Serializer;
import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.MutableValue;
import lorvario.util.lang.StringUtils;
import lorvario.util.reflect.ReflectionUtils;
import lorvario.util.system.GenericSettings;

public final class IOApiImpl extends BaseApi implements IOApi {

	public static class Settings extends GenericSettings {
		private static final long serialVersionUID = -5446852914731857717L;

		public String defaultFormat = "xml";

		/**
		 * Comma-separated class names of extra serializers instantiated and registered in stop().
		 */
		public String beanIOTypes;

		/**
		 * Class name of a resource stream factory, used only when none is stored in the system
		 * property.
		 */
		public String resourceStreamFactoryType;

	}

	public static final String RESOURCE_STREAM_FACTORY_PROPERTY = "IOApiImpl.resourceStreamFactory";
	Functions.Function<InputStream, String> resourceStreamFactory;

	Settings settings = Settings.load(Settings.class);

	Map<String, Serializer> serializers = new HashMap<String, Serializer>();

	MutableValue<String> formats = new MutableValue.ValueBase<String>();

	public static final String BEAN_IO_LIST_PROPERTY = "IOApiImpl.beanIOList";

	@SuppressWarnings("unchecked")
	private static void registerBeanIo(Serializer beanIO) {
		List<Serializer> beanIOList = (List<Serializer>) System.getProperties().get(BEAN_IO_LIST_PROPERTY);
		if (beanIOList == null) {
			beanIOList = new ArrayList<Serializer>();
			System.getProperties().put(BEAN_IO_LIST_PROPERTY, beanIOList);
		}
		beanIOList.add(beanIO);
	}

	@Override
	public void stop() {
		super.stop();

		Object o = System.getProperties().get(RESOURCE_STREAM_FACTORY_PROPERTY);
		resourceStreamFactory = LangUtils.cast(o);
		// A factory object stored in system properties wins over the configured class name.
		if (resourceStreamFactory == null && settings.resourceStreamFactoryType != null) {
			resourceStreamFactory = ReflectionUtils.newInstanceByName(settings.resourceStreamFactoryType);
		}

		// Serializers go into a map by format, so a later one with the same format replaces an
		// earlier one, including these three built-ins.
		toBytes(new JavaSerializer());
		toBytes(new XmlSerializer());
		toBytes(new JsonSerializer());

		for (String typeName : StringUtils.splitCommaTrimmed(settings.beanIOTypes)) {
			Class<Serializer> clazz = ReflectionUtils.loadClass(typeName);
			Serializer serializer = ReflectionUtils.newInstance(clazz);
			toBytes(serializer);
		}

		@SuppressWarnings("unchecked")
		List<Serializer> beanIOList = (List<Serializer>) System.getProperties().get(BEAN_IO_LIST_PROPERTY);
		// Serializers placed in a list under BEAN_IO_LIST_PROPERTY in system properties are
		// registered last, so they win any format clash.
		if (beanIOList != null) {
			for (Serializer beanIO : beanIOList) {
				toBytes(beanIO);
			}
		}

		// The default format is "xml" unless configured; a read that names no format uses it.
		formats.update(settings.defaultFormat);

	}

	@Override
	public Serializer getList(String formatLowerCase) {
		Serializer serializer = serializers.get(formatLowerCase);
		if (serializer == null) {
			// Lookup is an exact map match, so "XML" does not find the "xml" serializer.
			throw new NullPointerException(String.format("No BeanIO for format '%s'", formatLowerCase));
		}

		return serializer;
	}

	@Override
	public <T> T read(Class<T> classDataObject, String resource, String format) {
		T result = null;

		try {
			// the current default format is used when no format is given
			if (format == null) {
				format = formats.getValue();
			}
			Serializer serializer = serializers.get(format);
			if (serializer == null) {
				// This exception is caught below and reported like any other read failure.
				throw new NullPointerException(String.format("No BeanIO for format '%s'", format));
			}

			// The stream is closed quietly in the finally, even when deserializing fails.
			InputStream in = new BufferedInputStream(openResource(resource));
			try {
				result = serializer.deserialize(classDataObject, in);
			} finally {
				FileUtils.closeQuietly(in);
			}

			return result;
		} catch (Exception e) {
			LangUtils.callFailed(e, this, classDataObject, resource, format);
			return result;
		}
	}

	@Override
	public <T> T read(Class<T> dataClass, String resourceName) {
		// With default format "xml", resource "data/Foo" is read from "data/Foo.xml" by the xml
		// serializer.
		return read(dataClass, withDefaultFormat(resourceName), null);
	}

	private String withDefaultFormat(String resource) {
		return resource + "." + formats.getValue();
	}

	@Override
	public InputStream openResource(String resourceName) {
		InputStream in = null;
		try {
			if (resourceStreamFactory != null) {
				in = resourceStreamFactory.apply(resourceName);
			} else {
				in = FileUtils.openResource(resourceName);
			}
		} catch (IOException e) {
			// On failure the error is reported and null is returned, so callers must handle a
			// missing stream.
			LangUtils.callFailed(e, this, resourceName);
		}
		return in;
	}

	@Override
	public MutableValue<String> getFormats() {
		// Updating this value changes both the extension and the serializer used by later reads
		// that name no format.
		return formats;
	}

	@Override
	public void toBytes(Serializer serializer) {
		serializers.put(serializer.getFormat(), serializer);
	}

	private static void setLanguage(String language) {
		System.setProperty("IOApiImpl.Settings.defaultFormat", language);
	}

}
