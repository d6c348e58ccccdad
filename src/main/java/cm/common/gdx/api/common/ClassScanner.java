/*
 * Collects the Class objects of a package and its subpackages by asking the context class loader
 * for every resource that matches the package path. findClasses hands jar URLs to scanJar and
 * other URLs to scanDirectory, and both append to one shared list. The first failure is printed
 * and ends the scan, so the returned list may hold only part of the classes. The active and
 * enabled flags play no part in the scan and are only read and written through their accessors.
 */
package cm.common.gdx.api.common;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ClassScanner
{
	boolean active;
	boolean enabled;

	private boolean isInactive()
	{
		return !active;
	}

	private void setInactive(boolean inactive)
	{
		active = !inactive;
	}

	private boolean isEnabled()
	{
		return enabled;
	}

	private void setEnabled(boolean enabled)
	{
		// Enabling or disabling also resets active to the same value, whereas setInactive changes
		// active alone.
		active = this.enabled = enabled;
	}

	//--------------------------------------------------------- CLASS SCANNER ---------------------------------------------------------

	private ArrayList<Class<?>> findClasses(String packageName)
	{
		final ArrayList<Class<?>> classes = new ArrayList<Class<?>>();

		try
		{
			ClassLoader cl = Thread.currentThread().getContextClassLoader();

			// Thrown so that the outer catch prints it and an empty list comes back.
			if(cl == null)
				throw new ClassNotFoundException("Can't get class loader.");

			Enumeration<URL> resources;
			// Class loaders expect slash-separated paths, so "a.b" is looked up as "a/b". Several
			// roots, such as a directory and a jar, can each yield a URL.
			resources = cl.getResources(packageName.replace('.', '/'));

			while(resources.hasMoreElements())
			{
				final URL pkgURL = resources.nextElement();

				if(pkgURL == null)
				{
					break;
				}

				try
				{
					URLConnection connection = pkgURL.openConnection();

					if(connection instanceof JarURLConnection)
					{
						scanJar((JarURLConnection) connection, packageName, classes);
					}
					else if(connection instanceof URLConnection)
					{
						final String path = pkgURL.getPath();
						
						try
						{
							// URL paths keep spaces and similar characters percent-encoded, so the
							// path is decoded before it is used as a file name.
							scanDirectory(new File(URLDecoder.decode(path, "UTF-8")), packageName, classes);
						}
						catch(UnsupportedEncodingException ex)
						{
							throw new ClassNotFoundException(packageName + " does not appear to be a valid package (Unsupported encoding)", ex);
						}
					}
					else
					{
						throw new ClassNotFoundException(packageName + " (" + pkgURL.getPath() + ") does not appear to be a valid package");
					}
				}
				catch(IOException e1)
				{
					throw new ClassNotFoundException("IOException was thrown when trying to get all resources for " + packageName, e1);
				}
			}
		}
		catch(Throwable e)
		{
			// Every error, including ones raised by Class.forName, is reduced to its message here.
			// Classes added before the failure stay in the result.
			System.err.println(e.getMessage());
		}
		
		return classes;
	}

	//--------------------------------------------------------- SCAN ---------------------------------------------------------

	private void scanDirectory(final File directory, final String packageName, final ArrayList<Class<?>> classes) throws ClassNotFoundException
	{
		if(!directory.exists() || !directory.isDirectory())
			return;

		for(String fileName : directory.list())
		{
			if(fileName.endsWith(".class"))
			{
				// Six is the length of ".class", so "Foo.class" yields "Foo".
				String className = fileName.substring(0, fileName.length() - 6);

				try
				{
					// The single-argument Class.forName loads and initializes the class, so its
					// static initializers run during the scan.
					classes.add(Class.forName(packageName + '.' + className));
				}
				catch(NoClassDefFoundError e)
				{
					// classes that cannot be loaded are skipped
				}
			}
			else
			{
				final File subdir = new File(directory, fileName);

				if(subdir.isDirectory())
				{
					// Subdirectories are scanned recursively with their name appended, so
					// sub/Bar.class becomes package.sub.Bar.
					scanDirectory(subdir, packageName + '.' + fileName, classes);
				}
			}
		}
	}

	//--------------------------------------------------------- SCAN_JAR ---------------------------------------------------------

	private static void scanJar(JarURLConnection connection, String packageName, final ArrayList<Class<?>> classes) throws ClassNotFoundException, IOException
	{
		final JarFile jarFile = connection.getJarFile();
		// The entries of the whole jar are walked, not just the package folder, and are filtered
		// by name below.
		final Enumeration<JarEntry> e = jarFile.entries();

		while(e.hasMoreElements())
		{
			final JarEntry entry = e.nextElement();
			
			if(entry == null)
				break;
			
			final String entryName = entry.getName();

			// For names ending in ".class" the last six characters are cut:
			// "a/b/C.class" becomes "a.b.C".
			if(entryName.endsWith(".class"))
			{
				String className = entryName.substring(0, entryName.length() - 6).replace('/', '.');

				// This is a prefix test, so only classes of the package and its subpackages
				// match.
				if(className.startsWith(packageName + '.'))
				{
					classes.add(Class.forName(className));
				}
			}
		}
	}
}
