package com.telrilin.bikes.api;

import cm.common.util.Callbacks;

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

public class ClassFinder {

    public boolean isEnabled() {
        return !disabled;
    }

    private void setEnabled(boolean value) {
        disabled = !value;
    }

    private boolean isActive() {
        return active;
    }

    private void setActive(boolean active) {
        this.active = active;
        disabled = active;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<Class<?>> findClasses(String packageName) {
        ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            if (classLoader == null) {
                throw new ClassNotFoundException("Can't get class loader.");
            }

            // Ask for all resources for the package
            String packagePath = packageName.replace('.', '/');
            Enumeration<URL> resources = classLoader.getResources(packagePath);

            // Go through all resources and process them
            while (resources.hasMoreElements()) {
                URL resource = resources.nextElement();

                // Parse according to resource type
                if (resource == null) {
                    // Resource is null. Not worth the effort to find out why.
                    // Stop processing resources.
                    break;
                }
                try {
                    URLConnection connection = resource.openConnection();

                    if (connection instanceof JarURLConnection) {
                        // Process a jar file
                        scanJar((JarURLConnection) connection, packageName, classes);

                    } else if (connection instanceof URLConnection) {
                        // Process a directory
                        try {
                            String collector = resource.getPath();
                            File directory = new File(URLDecoder.decode(collector, "UTF-8"));
                            scanDirectory(directory, packageName, classes);
                        } catch (UnsupportedEncodingException e) {
                            throw new ClassNotFoundException(packageName + " does not appear to be a valid package (Unsupported encoding)", e);
                        }

                    } else {
                        throw new ClassNotFoundException(packageName + " (" + resource.getPath() + ") does not appear to be a valid package");
                    }
                } catch (IOException e) {
                    throw new ClassNotFoundException("IOException was thrown when trying to get all resources for " + packageName, e);
                }
            }
        } catch (Throwable e) {
        	System.err.println(e.getMessage());
        }
        return classes;
    }

    /**
     * Recursively process a directory. Checks each file if it is a class file.
     * If it is, adds it to the classes. Checks for directories and processes them recursively.
     *
     * @param directory to scan for classes
     * @param packageName to use as a prefix
     * @param classes list to add found classes to
     */
    private void scanDirectory(File directory, String packageName, ArrayList<Class<?>> classes) throws ClassNotFoundException {
        if (directory.exists() && directory.isDirectory()) {
            String[] listFiles = directory.list();
            for (String fileName : listFiles) {
                if (fileName.endsWith(".class")) {
                    // Found a .class file
                    String className = fileName.substring(0, fileName.length() - 6);
                    try {
                        // Try to load the class.
                        Class<?> newClass = Class.forName(packageName + '.' + className);
                        classes.add(newClass);
                    } catch (NoClassDefFoundError e) {
                    } 
                } else {
                    File subdir = new File(directory, fileName);
                    if (subdir.isDirectory()) {
                        scanDirectory(subdir, packageName + '.' + fileName, classes);
                    }
                }
            }
        }
    }

    /**
     * Process a jar file. Creates an entry enumeration and iterates through each entry found.
     * 
     * @param connection to the jar
     * @param packageName to use as a filter
     * @param classes list to add found classes to
     * @throws ClassNotFoundException
     * @throws IOException
     */
    @SuppressWarnings("rawtypes")
    private static void scanJar(JarURLConnection connection, String packageName, ArrayList<Class<?>> classes) throws ClassNotFoundException, IOException {
        JarFile jarFile = connection.getJarFile();
        Enumeration entries = jarFile.entries();
        JarEntry jarEntry;
        String entryName;

        // Iterate through jar file files until there are no more entries to process
        while (entries.hasMoreElements()) {
            jarEntry = (JarEntry) entries.nextElement();
            if (jarEntry == null) {
                break;
            }
            entryName = jarEntry.getName();
            if (entryName.endsWith(".class")) {
                String classEntry = entryName.substring(0, entryName.length() - 6);
                classEntry = classEntry.replace('/', '.');
                // Filter according to package name
                if (classEntry.startsWith(packageName + '.')) {
                    Class<?> newClass = Class.forName(classEntry);
                    classes.add(newClass);
                }
            }
        }
    }

    public void applyTo(Callbacks.BooleanSetter setter) {
        setter.setFlag(true);
    }

    public boolean isPaused() {
        return false;
    }

    public void onResume() {
    }

    boolean disabled;
    boolean active;
}
