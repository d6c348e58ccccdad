package cm.common.util.io;

import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class IoUtils
{
	public static final String UTF8 = "UTF-8";
	public static final String CLASSPATH_PREFIX = "classpath:";
	public static final String FILE_PREFIX = "file:";
	public static final String USER_DIR_KEY = "user.dir";
	public static final String PARENT_DIR_PREFIX = "../";
	public static final String DOT = ".";
	public static final String FILE_URL_PREFIX = "file:/";
	public static final String PROPERTY_OPEN = "{%";
	public static final String PROPERTY_CLOSE = "%}";


	/******************************/
	/******************************/
	//
	//  File I/O
	//

	public static void closeAll(Closeable... closeables)
	{
		// Every element is closed even if an earlier close fails, and null entries are skipped.
		for (Closeable closeable : closeables)
		{
			IoUtils.closeQuietly(closeable);
		}
	}

	/**
	 * Accepts null and swallows any exception thrown by close.
	 */
	public static void closeQuietly(Closeable closeable)
	{
		try
		{
			if (closeable != null)
			{
				closeable.close();
			}
		}
		catch (Exception ignored)
		{
		}
	}

	/**
	 * DataOutputStream writes straight through to the buffer, so toByteArray sees every write
	 * without a flush.
	 */
	public static final class ByteArrayDataOutput
				extends DataOutputStream
	{

		private final ByteArrayOutputStream buffer;


		public ByteArrayDataOutput()
		{
			this(new ByteArrayOutputStream());
		}

		/**
		 * Private so that the buffer kept here is always the stream that super writes to.
		 */
		private ByteArrayDataOutput(ByteArrayOutputStream buffer)
		{
			super(buffer);

			this.buffer = buffer;
		}

		public final byte[] toByteArray()
		{
			return (this.buffer.toByteArray());
		}
	}


	public static ByteArrayDataOutput newByteArrayOutput()
	{
		return (new ByteArrayDataOutput());
	}

	public static byte[] readBytes(File f) throws IOException
	{
		InputStream in = IoUtils.openInput(f);
		try
		{
			// The array is sized from the file length at the time of the call.
			byte[] bytes = new byte[(int) f.length()];

			in.read(bytes);

			return (bytes);
		}
		finally
		{
			IoUtils.closeQuietly(in);
		}
	}

	/**
	 * Decodes as UTF-8. readLine strips "\n", "\r" or "\r\n". Closing bufReader also closes the
	 * file stream.
	 */
	private static String[] readLinesArray(String fileName) throws IOException
	{
		ArrayList<String> lineList = new ArrayList<String>();
		String line;
		File file;
		FileInputStream fis;
		BufferedReader bufReader = null;

		try
		{
			file = new File(fileName);
			fis = new FileInputStream(file);
			bufReader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));

			while ((line = bufReader.readLine()) != null)
			{
				lineList.add(line);
			}
		}
		finally
		{
			IoUtils.closeQuietly(bufReader);
		}

		return (lineList.toArray(new String[lineList.size()]));
	}

	/**
	 * Reads the stream byte by byte until its end. The stream is left open.
	 */
	private static byte[] readAllBytes(InputStream in) throws IOException
	{
		int data;
		ByteArrayOutputStream buffer;

		buffer = new ByteArrayOutputStream();

		data = in.read();

		while (data >= 0)
		{
			buffer.write(data);

			data = in.read();
		}

		buffer.flush();

		return (buffer.toByteArray());
	}


	/******************************/
	/******************************/
	//
	//  Input/Output streams
	//

	public static BufferedInputStream buffered(InputStream in)
	{
		return (new BufferedInputStream(in));
	}

	private static BufferedReader bufferedReader(Reader reader)
	{
		return (new BufferedReader(reader));
	}

	private static BufferedOutputStream bufferedOutput(OutputStream out)
	{
		return (new BufferedOutputStream(out));
	}

	public static DataOutputStream dataOutput(OutputStream out)
	{
		return (new DataOutputStream(out));
	}

	public static DataInputStream dataInput(InputStream in)
	{
		return (new DataInputStream(in));
	}

	/******************************/
	/******************************/
	//
	//  Files
	//

	public static BufferedWriter bufferedWriter(Writer writer)
	{
		return (new BufferedWriter(writer));
	}

	public static BufferedInputStream openInput(File f) throws IOException
	{
		return (buffered(new FileInputStream(f)));
	}

	private static BufferedInputStream openInputQuietly(File f)
	{
		BufferedInputStream in = null;

		try
		{
			in = openInput(f);
		}
		catch (Exception exc)
		{
			ErrorLog.rethrowException(exc);
		}

		return (in);
	}

	public static BufferedOutputStream openOutput(File f) throws FileNotFoundException
	{
		return (bufferedOutput(new FileOutputStream(f)));
	}

	private static BufferedOutputStream openOutputQuietly(File f)
	{
		BufferedOutputStream out = null;

		try
		{
			out = bufferedOutput(new FileOutputStream(f));
		}
		catch (Exception exc)
		{
			ErrorLog.rethrowException(exc);
		}

		return (out);
	}

	/**
	 * Truncates an existing file and writes UTF-8.
	 */
	public static BufferedWriter newWriter(File f) throws FileNotFoundException, UnsupportedEncodingException
	{
		return (new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8")));
	}

	/* Creates a writer which will write with UTF-8 encoding. */

	private static BufferedWriter utf8Writer(OutputStream out) throws UnsupportedEncodingException
	{
		return (new BufferedWriter(new OutputStreamWriter(out, "UTF-8")));
	}

	private static BufferedReader openReader(File f) throws FileNotFoundException, UnsupportedEncodingException
	{
		return (new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8")));
	}

	private static String readString(Reader reader) throws IOException
	{
		StringWriter writer = new StringWriter();

		copyCharsLimited(reader, writer, -1L);

		return (writer.toString());
	}

	private static String readText(File file) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bytes;

		copyStreams(openInput(file), baos, true, true);

		bytes = baos.toByteArray();

		return (new String(bytes, "UTF-8"));
	}

	private static byte[] readFully(final InputStream in) throws IOException
	{
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

		copyStreams(in, byteOut, false, true);

		return (byteOut.toByteArray());
	}

	private static byte[] readFileBytes(File file) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		copyStreams(IoUtils.openInput(file), baos, true, true);

		return (baos.toByteArray());
	}

    /******************************/
    /******************************/
    //
    //  Resources
    //
    
    private static String resourceLocation(Class<?> clazz, String extension)
    {
        // IoUtils with ".txt" gives "classpath:cm/common/util/io/IoUtils.txt".
        String uri = IoUtils.CLASSPATH_PREFIX + clazz.getName().replace('.', '/') + extension;
        
        return (uri);
    }

    private static URL resolveUrl(String resource) throws FileNotFoundException
    {
    	URL url = null;
        
        if (resource == null)
        {
            throw new NullPointerException("Null resource");
        }
        else if (resource.startsWith(CLASSPATH_PREFIX))
        {
            resource = resource.substring(CLASSPATH_PREFIX.length());

            url = IoUtils.class.getClassLoader().getResource(resource);

            if (url == null)
            {
                throw new FileNotFoundException("Classpath resource not found: " + resource);
            }
        }
        else
        {
            // Other locations are tried first as a URL, then as a file path. A file path that does
            // not exist yields null.
            try
            {
            	url = new URL(resource);
            }
            catch (MalformedURLException exc)
            {
                try
                {
                	File file = new File(resource);
                	
                	if (file.exists() == true)
                	{
                		url = file.toURI().toURL();
                	}
                	else
                	{
                		url = null;
                	}
                }
                catch (MalformedURLException exc2)
                {
                    throw new FileNotFoundException("Resource location [" + resource + "] is neither a URL not a well-formed file path");
                }
            }
        }
        
        return (url);
    }

    private static InputStream openResource(String resource) throws IOException
    {
    	InputStream rStream = null;
        URL url = resolveUrl(resource);

        // A null URL from resolveUrl becomes FileNotFoundException here, so callers never receive
        // null.
        if (url != null)
        {
        	rStream = url.openStream();
        }
        else
        {
        	throw new FileNotFoundException("Resource not found: " + resource);
        }
        
        return (rStream);
    }

    /**
     * Checked exceptions go to ErrorLog.rethrowException. in stays null if that call returns
     * normally.
     */
    private static InputStream openResourceQuietly(String resource)
    {
    	InputStream in = null;
    	
    	try
    	{
    		in = openResource(resource);
    	}
    	catch (Exception exc)
    	{
    		ErrorLog.rethrowException(exc);
    	}

    	return (in);
    }

    private static Reader openReader(String resource, String encoding) throws IOException
    {
    	InputStream in = IoUtils.openResource(resource);

    	return (new InputStreamReader(in, encoding));
    }
    
    public static Reader openUtf8Reader(String resource) throws IOException
    {
    	InputStream in = IoUtils.openResource(resource);

    	return (new InputStreamReader(in, "UTF-8"));
    }
    
    private static byte[] readResourceBytes(String resource) throws IOException
    {
    	ByteArrayOutputStream baos;
        InputStream in = IoUtils.openResource(resource);

        // copyStreams closes the output buffer; the input is closed in finally.
        try
        {
        	baos = new ByteArrayOutputStream();
        	
        	copyStreams(in, baos, false, true);
        	
        	return (baos.toByteArray());
        }
        finally
        {
            IoUtils.closeQuietly(in);
        }
    }
    
    private static String readResourceText(String resource, String encoding) throws IOException
    {
        byte[] bytes = readResourceBytes(resource);
        
        return (new String(bytes, encoding));
    }

    public static String readResourceUtf8(String resource) throws IOException
    {
    	return (new String(readResourceBytes(resource), UTF8));
    }
    
    /**
     * Decodes the resource as UTF-8 through parseProperties, unlike Properties.load(InputStream),
     * which reads ISO-8859-1.
     */
    public static Properties loadProperties(String resource) throws IOException
    {
    	Properties props;
    	Reader reader = openUtf8Reader(resource);
    	
    	try
    	{
    		props = parseProperties(reader);
    	}
    	finally
    	{
    		IoUtils.closeQuietly(reader);
    	}
    	
    	return (props);
    }

    private static List<String> readResourceLines(String resource) throws IOException
    {
        List<String> lines = new ArrayList<String>();
        BufferedReader in = new BufferedReader(IoUtils.openUtf8Reader(resource));

        try
        {
            String line;
            
            while ((line = in.readLine()) != null)
            {
                lines.add(line);
            }
        }
        finally
        {
            IoUtils.closeQuietly(in);
        }
        
        return (lines);
    }


    
    private static String resourceLocationOf(Class<?> clazz, String extension)
    {
        StringBuilder builder = new StringBuilder(CLASSPATH_PREFIX);

        builder.append(clazz.getName().replace('.', '/'));
        
        // A null extension leaves just the class path.
        if (extension != null)
        {
            builder.append(extension);
        }
        
        return (builder.toString());
    }


    
    /******************************/
    /******************************/
    //
    //  File
    //
    
    private static String toUnixPath(File file)
    {
        return (file.getPath().replace('\\', '/'));
    }

    /**
     * Returns null when there is no dot or the dot is last: "a.tar.gz" gives "gz", "a." gives
     * null.
     */
    private static String fileExtension(File file)
    {
        String extension = null;
        String name = file.getName();
        int pos = name.lastIndexOf(DOT);
        
        if (pos != -1)
        {
            if (pos < (name.length() - 1))
            {
                extension = name.substring(pos + 1);
            }
        }
        
        return (extension);
    }

    private static String extensionOf(String fileName)
    {
        String extension = null;
        int pos = fileName.lastIndexOf(DOT);
        
        if (pos != -1)
        {
            if (pos < (fileName.length() - 1))
            {
                extension = fileName.substring(pos + 1);
            }
        }
        
        return (extension);
    }
    
    /**
     * Drops only the last extension: "a.tar.gz" gives "a.tar", "a." is kept whole, and ".profile"
     * gives "".
     */
    private static String baseName(File file)
    {
        String base = file.getName();
        int pos = base.lastIndexOf(DOT);
        
        if (pos != -1)
        {
            if (pos < (base.length() - 1))
            {
                base = base.substring(0, pos);
            }
        }
        
        return (base);
    }
    
    private static File resourceFile(String resource)
    {
    	File file;
    	
	    try
	    {
	        // A name without a leading '/' resolves relative to String's package. A missing
	        // resource makes getResource return null, and getPath then throws
	        // NullPointerException. Decoding turns escapes such as "%20" back into plain
	        // characters for File.
	        file = new File(URLDecoder.decode(String.class.getResource(resource).getPath(), "UTF-8"));
	    }
	    catch (UnsupportedEncodingException exc)
	    {
	        exc.printStackTrace();
	        
	        file = null;
	    }
        
        return (file);
    }
    
    /**
     * Uses the last dot anywhere in the path, so a dot in a directory name counts when the file
     * name has none.
     */
    private static String stripExtension(String path)
    {
        int pos = path.lastIndexOf(DOT);
        
        if (pos != -1)
        {
            if (pos < (path.length() - 1))
            {
                path = path.substring(0, pos);
            }
        }
        
        return (path);
    }
    
    /**
     * Attempts every entry, collects the failed renames and reports them together in one
     * IOException after the loop. Returns null when fileSrc cannot be listed.
     */
    private static File[] moveAll(File fileSrc, File dirDst) throws IOException
    {
        File fileDst;
        StringBuilder errorLog = null;
        File[] files = fileSrc.listFiles();
        File[] dstFiles = null;
        
        if (files != null)
        {
            dstFiles = new File[files.length];
            
            for (int i = 0; i < files.length; i++)
            {
                // From here on fileSrc is reused as the loop variable.
                fileSrc = files[i];
                fileDst = new File(dirDst, fileSrc.getName());
                
                dstFiles[i] = fileDst;
                
                if (fileSrc.renameTo(fileDst) == false)
                {
                    if (errorLog == null)
                    {
                        errorLog = new StringBuilder();
                    }
                    
                    errorLog.append("ERROR: file rename failed: fileSrc=" + fileSrc + ", fileDst=" + fileDst + "\r\n");
                }
            }
        }
        
        if (errorLog != null)
        {
            throw (new IOException(errorLog.toString()));
        }
        
        return (dstFiles);
    }

    /**
     * Recurses first so that a directory is emptied before its own delete. The errors list is
     * shared with the nested calls, and any collected error makes a call throw.
     */
    private static void deleteContents(File file, boolean failFast, List<String> errors) throws IOException
    {
        File[] files = file.listFiles();

        if (files != null)
        {
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isDirectory())
                {
                    try
                    {
                        deleteContents(files[i], failFast, errors);
                    }
                    catch (IOException e)
                    {
                        if (failFast == true)
                        {
                            throw (e);
                        }
                    }
                }

                if (files[i].delete() == false)
                {
                    errors.add("File delete failed: " + files[i].getAbsolutePath());
                    
                    if (failFast == true)
                    {
                        throw (new IOException(errors.iterator().next()));
                    }
                }
            }
        }
        
        if ((errors != null) && (errors.size() > 0))
        {
            throw (new IOException(errors.toString()));
        }
    }
    
    /**
     * Removes only the contents; the directory itself stays. failFast stops at the first failed
     * delete.
     */
    private static void deleteRecursively(File directory) throws IOException
    {
        List<String> errors = new ArrayList<String>();
        boolean failFast = true;
        
        deleteContents(directory, failFast, errors);
    }
    
    /**
     * Deletes depth-first and stops at the first child that cannot be deleted, returning false and
     * leaving the remaining entries in place.
     */
    private static boolean deleteTree(File file)
    {
        boolean deleted = false;
        
        if (file.exists() && file.isDirectory())
        {
            File[] children = file.listFiles();
            
            for (int i = 0; i < children.length; i++)
            {
                if (deleteTree(children[i]) == false)
                {
                    return (deleted);
                }
            }
        }
        
        deleted = file.delete();
        
        return (deleted);
    }

    /******************************/
    /******************************/
    //
    //  Copy operations
    //
    
    /**
     * Copies data from the specified input stream to the specified output stream
     * and returns the number of bytes copied.
     * 
     * @param in The input stream, which will be closed after the copy if closeInput is set.
     * @param out The output stream, which will be closed after the copy if closeOutput is set.
     * 
     * @return The number of bytes actually copied.
     */
    private static long copyStreams(InputStream in, OutputStream out, boolean closeInput, boolean closeOutput) throws IOException
    {
        long forSkip = 0;
        long length = -1;
        long total = 0L;
        
        try
        {
            if (forSkip > 0L)
            {
                in.skip(forSkip);
            }
            
            // Copies in 16 KiB chunks.
            byte[] buffer = new byte[16 * 1024];
            
            // length stays at -1 and forSkip at 0, so the loop copies until read returns -1 and
            // the trimming branch never runs.
            while (length != 0)
            {
                int bytesRead = in.read(buffer);
                
                if (bytesRead == -1)
                {
                    break;
                }
                
                if ((length >= 0L) && ((length - bytesRead) <= 0L))
                {
                    bytesRead = (int) (bytesRead - length);
                }
                
                out.write(buffer, 0, bytesRead);
                
                total += bytesRead;
            }
            
            return (total);
        }
        finally
        {
            // Closing runs in finally, so the requested streams are closed even when read or write
            // throws.
            if (closeInput == true)
            {
                IoUtils.closeQuietly(in);
            }
            
            if (closeOutput == true)
            {
                IoUtils.closeQuietly(out);
            }
        }
    }
    
    public static long copyStreamsKeepOpen(InputStream in, OutputStream out) throws IOException
    {
        return (copyStreams(in, out, false, false));
    }
    
    private static long copyStreamsClosing(InputStream in, OutputStream out, boolean forceClose) throws IOException
    {
        return (copyStreams(in, out, forceClose, true));
    }
    
    /**
     * Copies an input stream to an output stream. The streams are left open.
     */
    private static long copyStreamsUnclosed(InputStream in, OutputStream out) throws IOException
    {
        return (copyStreams(in, out, false, false));
    }

    /**
     * Copies data from the specified reader to the specified writer and returns
     * the number of characters copied.
     * 
     * @param in The reader; it will NOT be closed after the copy.
     * @param out The writer; it will NOT be closed after the copy.
     * 
     * @return The number of characters actually copied.
     */
    private static long copyChars(Reader in, Writer out) throws IOException
    {
    	char[] buffer;
        long forSkip = 0L;
        long length = -1L;
        long total = 0L;
        
        if (forSkip > 0L)
        {
            in.skip(forSkip);
        }
        
        buffer = new char[8 * 1024];
        
        // length stays at -1, so this copies to the end of the reader.
        while (length != 0)
        {
            int charsRead = in.read(buffer);
            
            if (charsRead == -1)
            {
                break;
            }
            
            if ((length >= 0L) && ((length - charsRead) <= 0L))
            {
                charsRead = (int) (length - 0L);
            }
            
            out.write(buffer, 0, charsRead);
            
            total += charsRead;
        }
        
        return (total);
    }
    
    
    /**
     * Copies data from the specified reader to the specified writer and returns
     * the number of characters copied.
     * @param limit If not negative, copies at most this many characters to the output
     * 
     * @return The number of characters actually copied.
     */
    private static long copyCharsLimited(Reader in, Writer out, long limit) throws IOException
    {
    	char[] buffer;
        long forSkip = 0L;
        long total = 0L;
        
        if (forSkip > 0L)
        {
            in.skip(forSkip);
        }
        
        buffer = new char[8 * 1024];
        
        // A negative limit never reaches 0, so the copy runs to the end of the stream; a
        // non-negative limit counts down to 0. With limit 10 and an 8192-char read, 10 chars are
        // written and 10 is returned.
        while (limit != 0)
        {
            int charsRead = in.read(buffer);
            
            if (charsRead == -1)
            {
                break;
            }
            
            if ((limit >= 0L) && ((limit - charsRead) <= 0L))
            {
                // Trims the last chunk to what remains of the limit.
                charsRead = (int) (limit - 0L);
            }
            
            out.write(buffer, 0, charsRead);
            
            total += charsRead;
            limit -= charsRead;
        }
        
        return (total);
    }
    
    
    /**
     * Copy a file (source to destination), using buffered file I/O.
     */
    private static long copyFile(File source, File target) throws IOException
    {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(source));
        BufferedOutputStream out;
        try
        {
            out = new BufferedOutputStream(new FileOutputStream(target));
        }
        catch (IOException e)
        {
            IoUtils.closeQuietly(in);
            throw (e);
        }
        
        return (IoUtils.copyStreams(in, out, true, true));
    }

    private static long copyFileBuffered(File source, File target) throws IOException
    {
        BufferedInputStream in;
        BufferedOutputStream out;
        long written;

        in = new BufferedInputStream(new FileInputStream(source));
        try
        {
            out = new BufferedOutputStream(new FileOutputStream(target));
        }
        catch (IOException e)
        {
            IoUtils.closeQuietly(in);
            throw (e);
        }
        
        written = IoUtils.copyStreams(in, out, true, true);
        
        return (written);
    }
    
    /**
     * Writes a byte stream to a file. The input stream is left open.
     */
    private static long copyToFile(InputStream in, File file) throws IOException
    {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));

        try
        {
            return (copyStreams(in, out, false, true));
        }
        finally
        {
            IoUtils.closeQuietly(out);
        }
    }
    
    /**
     * Returns the count of UTF-8 bytes, not chars, so "é" counts as 2.
     */
    private static long writeUtf8ToFile(String string, File file) throws IOException
    {
        return (copyToFile(new ByteArrayInputStream(string.getBytes(UTF8)), file));
    }

    /******************************/
    /******************************/
    //
    //  Compression
    //

    private static byte[] deflate(final byte[] rawBytes) throws IOException
    {
    	// Output is in zlib format, which inflate reads back.
    	ByteArrayOutputStream baout = new ByteArrayOutputStream();
    	DeflaterOutputStream zip = new DeflaterOutputStream(baout);

    	zip.write(rawBytes);
    	// Closing the deflater writes the final compressed block, so it must come before
    	// toByteArray. Closing a ByteArrayOutputStream has no effect.
    	zip.close();
    	baout.close();

    	return (baout.toByteArray());
    }

    private static byte[] deflateUtf8(final String string) throws IOException
    {
    	byte[] rawBytes = string.getBytes("utf-8");
    	ByteArrayOutputStream baout = new ByteArrayOutputStream();
    	DeflaterOutputStream zip = new DeflaterOutputStream(baout);

    	zip.write(rawBytes);
    	zip.close();
    	baout.close();

    	return (baout.toByteArray());
    }

    private static byte[] inflate(final byte[] deflatedBytes) throws IOException
    {
    	ByteArrayInputStream bain = new ByteArrayInputStream(deflatedBytes);
    	InflaterInputStream unzip = new InflaterInputStream(bain);
    	ByteArrayOutputStream baout = new ByteArrayOutputStream();

    	copyStreamsUnclosed(unzip, baout);

    	unzip.close();
    	bain.close();
    	baout.close();

    	return (baout.toByteArray());
    }

    private static String inflateUtf8(final byte[] deflatedBytes) throws IOException
    {
    	ByteArrayInputStream bain = new ByteArrayInputStream(deflatedBytes);
    	InflaterInputStream unzip = new InflaterInputStream(bain);
    	ByteArrayOutputStream baout = new ByteArrayOutputStream();
    	byte[] rawBytes;

    	copyStreamsUnclosed(unzip, baout);

    	unzip.close();
    	bain.close();
    	baout.close();

    	rawBytes = baout.toByteArray();

    	return (new String(rawBytes, "utf-8"));
    }

    /******************************/
    /******************************/
    //
    //  Byte arrays
    //
    
    private static int indexOf(byte[] knownBytes, byte[] desiredBytes)
    {
        int matchPos = -1;
        int startPos = 0;
        int desiredPos = 0;
        final int LEN = knownBytes.length;
        
        for (int i = 0; (matchPos == -1) && (i < LEN); i++)
        {
            if (startPos == -1)
            {
                if (knownBytes[i] == desiredBytes[desiredPos])
                {
                    startPos = i;
                    matchPos = (desiredBytes.length == 1) ? i : -1;
                }
            }
            else if (knownBytes[i] == desiredBytes[i - startPos])
            {
                if ((i - startPos) == (desiredBytes.length - 1))
                {
                    matchPos = startPos;
                }
            }
            else
            {
                i = startPos;
                startPos = -1;
            }
        }
        
        return (matchPos);
    }
    
    private static int indexOfBytes(byte[] knownBytes, byte[] desiredBytes)
    {
        int matchPos = -1;
        int startPos = 0;
        int desiredPos = 0;
        final int LEN = knownBytes.length;
        
        for (int i = 0; (matchPos == -1) && (i < LEN); i++)
        {
            if (startPos == -1)
            {
                if (knownBytes[i] == desiredBytes[desiredPos])
                {
                    startPos = i;
                    matchPos = (desiredBytes.length == 1) ? i : -1;
                }
            }
            else if (knownBytes[i] == desiredBytes[i - startPos])
            {
                if ((i - startPos) == (desiredBytes.length - 1))
                {
                    matchPos = startPos;
                }
            }
            else
            {
                i = startPos;
                startPos = -1;
            }
        }
        
        return (matchPos);
    }
    
    /**
     * The length is clamped to the bytes left after start: with 10 bytes, start 7 and length 5, 3
     * bytes are copied.
     */
    private static byte[] copyOfRange(byte[] from, int start, int length)
    {
        final byte[] to = new byte[Math.min(length, (from.length - start))];

        for (int i = 0; i < to.length; i++)
        {
            to[i] = from[i + start];
        }

        return (to);
    }

    private static boolean isFileLockable(String filePath)
    {
        boolean fileLockable = false;
        FileChannel channel = null;
        FileLock lock = null;
        RandomAccessFile raFile = null;
        
        try
        {
            // Mode "rw" creates the file if it does not exist.
            raFile = new RandomAccessFile(filePath, "rw");
            
            channel = raFile.getChannel();
            
            lock = channel.tryLock();
            
            if (lock != null)
            {
                fileLockable = true;
            }
        }
        catch (Exception exc)
        {
            return (fileLockable);
        }
        finally
        {
            // Lock, channel and file are each released in their own try, in reverse order of
            // acquisition, so one failure does not skip the rest.
            if (lock != null)
            {
                try
                {
                    lock.release();
                }
                catch (Exception exc)
                {
                }
            }
            
            if (channel != null)
            {
                try
                {
                    channel.close();
                }
                catch (Exception exc)
                {
                }
            }
            
            if (raFile != null)
            {
                try
                {
                    raFile.close();
                }
                catch (Exception exc)
                {
                }
            }
        }
        
        return (fileLockable);
    }
    
    /******************************/
    /******************************/
    //
    //  URIs
    //

    private static URI resolveUri(final String path, final URI parent) throws URISyntaxException, MalformedURLException
    {
    	URI u = new URI(path);

    	// An absolute path is returned as it is, and parent is ignored.
    	if (u.isAbsolute() == false)
    	{
    		if (parent != null)
    		{
    			u = parent.resolve(u);
    		}

    		// URI.resolve returns a relative URI unchanged when the parent is opaque, such as a
    		// jar: URL. The URL constructor then resolves it through that protocol's handler.
    		if ((u.isAbsolute() == false) && (parent != null) && parent.isOpaque())
    		{
    			URL p = parent.toURL();

    			u = new URL(p, path).toURI();
    		}
    	}

    	return (u);
    }

    private static URI toUri(final String path) throws URISyntaxException, MalformedURLException
    {
    	// With no parent, a relative path stays a relative URI.
    	return (resolveUri(path, null));
    }

    private static File resolveFile(final String path, final URI parent) throws MalformedURLException, URISyntaxException
    {
    	File f;
    	URI u = resolveUri(path, parent);

    	// File(URI) accepts only absolute, hierarchical file: URIs and throws
    	// IllegalArgumentException for anything else.
    	f = new File(u);

    	return (f);
    }

    /**
     * Pattern.quote and Matcher.quoteReplacement keep " " and "%20" literal. Only spaces are
     * encoded: "a b c" gives "a%20b%20c".
     */
    private static String encodeSpaces(final String path)
    {
    	String encodeSpaces = path;

    	if (path.indexOf(' ') != -1)
    	{
    		encodeSpaces = path.replaceAll(Pattern.quote(" "), Matcher.quoteReplacement("%20"));
    	}

    	return (encodeSpaces);
    }

    /**
     * The caller must close the returned stream.
     */
    private static InputStream openUriStream(URI uri) throws IOException
    {
    	InputStream in = null;
    	URL u;
    	URLConnection urlConn;

    	u = uri.toURL();
    	urlConn = u.openConnection();
    	in = urlConn.getInputStream();

    	return (in);
    }

    private static InputStream openUrlStream(URL url) throws IOException
    {
    	InputStream in = null;
    	URLConnection urlConn;

    	urlConn = url.openConnection();
    	in = urlConn.getInputStream();

    	return (in);
    }

    /******************************/
    /******************************/
    //
    //  Text lines
    //
    
    public static List<String> readLines(Reader input) throws IOException
    {
        List<String> readLines = new ArrayList<String>();
        // Neither the buffered reader nor input is closed; input stays owned by the caller.
        BufferedReader bufferedReader = new BufferedReader(input);
        String line;

        while ((line = bufferedReader.readLine()) != null)
        {
            readLines.add(line);
        }
        
        return (readLines);
    }

    /******************************/
    /******************************/
    //
    //  Preferences
    //
    
    private static Preferences preferencesFor(Class<?> clazz)
    {
        String name = clazz.getName();
        
        // The class name, dots included, becomes one node name under the user root. Preferences
        // rejects names longer than 80 chars with IllegalArgumentException.
        return (Preferences.userRoot().node(name));
    }
    
    private static Preferences preferencesNamed(String name)
    {
        return (Preferences.userRoot().node(name));
    }

    /******************************/
    /******************************/
    //
    //  Java specific
    //
    
    private static URL toUrl(String path) throws MalformedURLException
    {
        return ((new File(path)).toURI().toURL());
    }
    
    public static final class SuffixFilter
                implements java.io.FilenameFilter
    {
        
        String suffix;
        
        
        /**
         * The suffix is given without its dot and matched case-insensitively, so "TXT" accepts
         * "notes.txt".
         */
        public SuffixFilter(String suffix)
        {
            this.suffix = "." + suffix.toLowerCase();
        }
        
        
        
        public final boolean accept(File file, String name)
        {
            return (name.toLowerCase().endsWith(this.suffix));
        }
        
    }
    
    private static File userDirFile(String relativePath)
    {
        // user.dir is read anew at each call.
        return (new File(System.getProperty(USER_DIR_KEY), relativePath));
    }
    
    private static File userDir()
    {
        return (new File(System.getProperty(USER_DIR_KEY)));
    }
    
    private static String toClasspathUri(String relativeUri)
    {
        return (CLASSPATH_PREFIX + relativeUri);
    }

    /**
     * Replaces each {%name%} with System.getProperty(name), or "" when the property is unset, then
     * resolves any "../" against the current directory. With user.home set to /home/u,
     * "{%user.home%}/a.txt" becomes "/home/u/a.txt".
     */
    public static File expandToFile(String propertyPath)
    {
		String path;
    	StringBuilder builder;
    	int start = 0;
    	int end;

    	path = propertyPath;
    	builder = null;

    	end = path.indexOf(PROPERTY_OPEN);

    	while (end != -1)
    	{
    		if (builder == null)
    		{
    			builder = new StringBuilder(path.length() + 64);
    		}

    		builder.append(path.subSequence(start, end));

    		// Every "{%" needs a matching "%}". Otherwise indexOf returns -1 and substring throws
    		// StringIndexOutOfBoundsException.
    		start = path.indexOf(PROPERTY_CLOSE, end + 2);

    		// end + 2 skips the two chars of PROPERTY_OPEN; the property name runs up to
    		// PROPERTY_CLOSE.
    		builder.append(System.getProperty(path.substring(end + 2, start), ""));

    		// Moves past the two chars of PROPERTY_CLOSE, so the next search and the copied tail
    		// both start after it.
    		start += 2;
    		end = path.indexOf(PROPERTY_OPEN, start);
    	}

    	if (builder != null)
    	{
    		builder.append(path.substring(start));
    	}

    	if (builder != null)
    	{
    		path = builder.toString();
    	}

    	if (path.indexOf(PARENT_DIR_PREFIX) != -1)
    	{
    		// File(".") names an existing directory, so its URI ends in '/'. resolve therefore
    		// treats path as relative to the current directory and collapses its "../" segments.
    		URI uri = (new File(DOT)).toURI();
    		uri = uri.resolve(path);
    		path = uri.toString();

    		// The resolved string is a file: URI; it is turned back into a file path.
    		if (path.startsWith(FILE_URL_PREFIX))
    		{
    			path = new File(uri).getPath();
    		}
    	}

        return (new File(path));
    }

    /**
     * Same substitution as expandToFile, without the "../" step. Input with no "{%" is returned
     * unchanged.
     */
    private static String expandProperties(String relativeSrcPath)
    {
    	int end;
    	int start;
    	String path;
    	StringBuilder builder;

    	start = 0;
    	path = relativeSrcPath;
    	builder = null;

    	end = path.indexOf(PROPERTY_OPEN);

    	while (end != -1)
    	{
    		if (builder == null)
    		{
    			builder = new StringBuilder(path.length() + 64);
    		}

    		builder.append(path.subSequence(start, end));

    		start = path.indexOf(PROPERTY_CLOSE, end + 2);

    		builder.append(System.getProperty(path.substring(end + 2, start), ""));

    		start += 2;
    		end = path.indexOf(PROPERTY_OPEN, start);
    	}

    	if (builder != null)
    	{
    		builder.append(path.substring(start));
    	}

    	return ((builder == null) ? path : builder.toString());
    }

    
    private static FilenameFilter regexFilter(String regex)
    {
        // matches() tests the whole name: "\d+\.log" accepts "12.log" but not "a12.log".
        final Pattern pattern = Pattern.compile(regex);
        
        return (new FilenameFilter()
        {

            
            public final boolean accept(File file, String name)
            {
                return (pattern.matcher(name).matches());
            }
        
        });
    }
    
    /**
     * Unlike extensionOf, a trailing dot gives "" rather than null.
     */
    private static String suffixAfterDot(String filename)
    {
        final int DOT_POS = filename.lastIndexOf('.');
        String suffix = (DOT_POS == -1) ? null :
                        filename.substring(DOT_POS + 1);
        
        return (suffix);
    }
    
    /**
     * Appends only when the path has no dot at all. "a." or a dot in a directory name leaves the
     * path unchanged.
     */
    private static String withDefaultExtension(String path, String defaultExtension)
    {
        final int DOT_POS = path.lastIndexOf('.');
        String extension = (DOT_POS == -1) ? null :
                           path.substring(DOT_POS + 1);
        
        if (extension == null)
        {
            path += ("." + defaultExtension);
        }
        
        return (path);
    }
    
    /**
     * An existing path is accepted, even a plain file. mkdirs also creates missing parents.
     */
    private static void ensureDirectory(final File file) throws IOException
    {
    	File dir;

    	if (file.exists() == false)
    	{
    		dir = file;

    		if (dir.mkdirs() == false)
    		{
    			throw (new IOException("Failed to created directory " + dir.getAbsolutePath()));
    		}
    	}
    }
    
    /**
     * A String is a location as read by resolveUrl, and a File opens that file. Anything else,
     * null included, throws IllegalArgumentException.
     */
    private static InputStream openSource(Object resourceId)
    {
    	InputStream in;
    	
    	if (resourceId instanceof String)
    	{
    		in = IoUtils.openResourceQuietly((String) resourceId);
    	}
    	else if (resourceId instanceof File)
    	{
    		in = IoUtils.openInputQuietly((File) resourceId);
    	}
    	else
    	{
    		throw (new IllegalArgumentException("Unexpected source: " + resourceId));
    	}
    	
    	return (in);
    }
    
    private static String relativePath(File parent, File child)
    {
    	// relativize returns the child URI unchanged when parent is not a prefix of it. File.toURI
    	// ends a directory URI with '/' only if the directory exists.
    	return (parent.toURI().relativize(child.toURI()).getPath());
    }
    
    private static void writeUtf8(String path, String data) throws IOException
    {
        BufferedWriter writer = IoUtils.newWriter(expandToFile(path));
        
        try
        {
            writer.write(data);
        }
        finally
        {
            IoUtils.closeQuietly(writer);
        }
    }
    
    /**
     * Rewrites the whole file: existing lines are written back with '\n' terminators, followed by
     * data. A failed read is printed and treated as an empty file.
     */
    private static void appendText(String path, String data) throws IOException
    {
        BufferedWriter writer;
        String[] lines = StringUtils.EMPTY_STRING_ARRAY;
        
        try
        {
            lines = readLinesArray(IoUtils.expandToFile(path).getPath());
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
        
        writer = IoUtils.newWriter(IoUtils.expandToFile(path));
        
        try
        {
            for (String line : lines)
            {
                writer.write(line);
                writer.write('\n');
            }
            
            writer.write(data);
        }
        finally
        {
            IoUtils.closeQuietly(writer);
        }
    }
    
    private static void writeFileQuietly(File file, String data)
    {
        try
        {
            BufferedWriter writer = IoUtils.newWriter(file);
            
            try
            {
                writer.write(data);
            }
            finally
            {
                IoUtils.closeQuietly(writer);
            }
        }
        catch (IOException exc)
        {
            exc.printStackTrace();
        }
    }
    
    private static void writeUtf8Quietly(String path, String data)
    {
        try
        {
            BufferedWriter writer = IoUtils.newWriter(expandToFile(path));
            
            try
            {
                writer.write(data);
            }
            finally
            {
                IoUtils.closeQuietly(writer);
            }
        }
        catch (IOException exc)
        {
            exc.printStackTrace();
        }
    }
    
    /**
     * lines must hold at least one element, since an empty array throws
     * ArrayIndexOutOfBoundsException. Every line, the last included, ends in "\r\n".
     */
    private static void writeLines(String path, String[] lines) throws IOException
    {
        BufferedWriter writer = IoUtils.newWriter(IoUtils.expandToFile(path));
        
        try
        {
            for (int i = 0; i < (lines.length - 1); i++)
            {
                writer.write(lines[i]);
                writer.write("\r\n");
            }
            
            writer.write(lines[lines.length - 1]);
            writer.write("\r\n");
        }
        finally
        {
            IoUtils.closeQuietly(writer);
        }
    }
    /**
     * lines must hold at least one element. Every line, the last included, ends in lineDelimiter.
     */
    private static void writeLinesWith(String path, String[] lines, String lineDelimiter) throws IOException
    {
        BufferedWriter writer = IoUtils.newWriter(IoUtils.expandToFile(path));
        
        try
        {
            for (int i = 0; i < (lines.length - 1); i++)
            {
                writer.write(lines[i]);
                writer.write(lineDelimiter);
            }
            
            writer.write(lines[lines.length - 1]);
            writer.write(lineDelimiter);
        }
        finally
        {
            IoUtils.closeQuietly(writer);
        }
    }
    
    public static void writeBytes(String path, byte[] bytes) throws IOException
    {
    	File file = expandToFile(path);
    	
    	writeBytesTo(file, bytes);
    }

    private static void writeBytesQuietly(File file, byte[] bytes)
    {
    	try
    	{
    		writeBytesTo(file, bytes);
    	}
    	catch (IOException exc)
    	{
    		exc.printStackTrace();
    	}
    }

	private static void writeBytesTo(File file, byte[] bytes) throws FileNotFoundException, IOException
	{
		BufferedOutputStream out;

		out = bufferedOutput(new FileOutputStream(file));

		try
		{
			out.write(bytes);
		}
		finally
		{
			IoUtils.closeQuietly(out);
		}
	}

	private static void writeBytesRange(String path, byte[] bytes, int offset, int length) throws IOException
	{
		BufferedOutputStream out;

		out = bufferedOutput(new FileOutputStream(expandToFile(path)));

		try
		{
			out.write(bytes, offset, length);
		}
		finally
		{
			IoUtils.closeQuietly(out);
		}
	}
    
    /******************************/
    /******************************/
    //
    //  Property files
    //

    /**
     * Reads a property list (key and element pairs) from the input
     * character stream in a simple line-oriented format.
     * <p>
     * Properties are processed in terms of lines. There are two
     * kinds of line, <i>natural lines</i> and <i>logical lines</i>.
     * A natural line is defined as a line of
     * characters that is terminated either by a set of line terminator
     * characters (<code>\n</code> or <code>\r</code> or <code>\r\n</code>)
     * or by the end of the stream. A natural line may be either a blank line,
     * a comment line, or hold all or some of a key-element pair. A logical
     * line holds all the data of a key-element pair, which may be spread
     * out across several adjacent natural lines by escaping
     * the line terminator sequence with a backslash character
     * <code>\</code>.  Note that a comment line cannot be extended
     * in this manner; every natural line that is a comment must have
     * its own comment indicator, as described below. Lines are read from
     * input until the end of the stream is reached.
     *
     * <p>
     * A natural line that contains only white space characters is
     * considered blank and is ignored.  A comment line has an ASCII
     * <code>'#'</code> or <code>'!'</code> as its first non-white
     * space character; comment lines are also ignored and do not
     * encode key-element information.  In addition to line
     * terminators, this format considers the characters space
     * (<code>' '</code>, <code>'&#92;u0020'</code>), tab
     * (<code>'\t'</code>, <code>'&#92;u0009'</code>), and form feed
     * (<code>'\f'</code>, <code>'&#92;u000C'</code>) to be white
     * space.
     *
     * <p>
     * If a logical line is spread across several natural lines, the
     * backslash escaping the line terminator sequence, the line
     * terminator sequence, and any white space at the start of the
     * following line have no affect on the key or element values.
     * The remainder of the discussion of key and element parsing
     * (when loading) will assume all the characters constituting
     * the key and element appear on a single natural line after
     * line continuation characters have been removed.  Note that
     * it is <i>not</i> sufficient to only examine the character
     * preceding a line terminator sequence to decide if the line
     * terminator is escaped; there must be an odd number of
     * contiguous backslashes for the line terminator to be escaped.
     * Since the input is processed from left to right, a
     * non-zero even number of 2<i>n</i> contiguous backslashes
     * before a line terminator (or elsewhere) encodes <i>n</i>
     * backslashes after escape processing.
     *
     * <p>
     * The key contains all of the characters in the line starting
     * with the first non-white space character and up to, but not
     * including, the first unescaped <code>'='</code>,
     * <code>':'</code>, or white space character other than a line
     * terminator. All of these key termination characters may be
     * included in the key by escaping them with a preceding backslash
     * character; for example,<p>
     *
     * <code>\:\=</code><p>
     *
     * would be the two-character key <code>":="</code>.  Line
     * terminator characters can be included using <code>\r</code> and
     * <code>\n</code> escape sequences.  Any white space after the
     * key is skipped; if the first non-white space character after
     * the key is <code>'='</code> or <code>':'</code>, then it is
     * ignored and any white space characters after it are also
     * skipped.  All remaining characters on the line become part of
     * the associated element string; if there are no remaining
     * characters, the element is the empty string
     * <code>""</code>.  Once the raw character sequences
     * constituting the key and element are identified, escape
     * processing is performed as described above.
     *
     * <p>
     * As an example, each of the following four lines specifies the key
     * <code>"Truth"</code> and the associated element value
     * <code>"Beauty"</code>:
     * <p>
     * <pre>
     * Truth = Beauty
     *	Truth:Beauty
     * Truth			:Beauty
     * </pre>
     *
     * As another example, the following three lines specify a
     * single property:
     * <p>
     * <pre>
     * fruits					apple, banana, pear, \
     * 							cantaloupe, watermelon, \
     * 							kiwi, mango
     * </pre>
     *
     * The key is <code>"fruits"</code> and the associated element is:
     * <p>
     * <pre>"apple, banana, pear, cantaloupe, watermelon, kiwi, mango"</pre>
     * <p>
     * Note that a space appears before each <code>\</code> so that a space
     * will appear after each comma in the final result; the <code>\</code>,
     * line terminator, and leading white space on the continuation line are
     * merely discarded and are <i>not</i> replaced by one or more other
     * characters.
     * <p>
     * As a third example, the line:
     * <p>
     * <pre>cheeses
     * </pre>
     * <p>
     * specifies that the key is <code>"cheeses"</code> and the associated
     * element is the empty string <code>""</code>.
     * <p>
     * <a name="unicodeescapes"></a>
     * Characters in keys and elements can be represented in escape
     * sequences similar to those used for character and string literals
     * (see sections 3.3 and 3.10.6 of the <i>The Java&trade; Language
     * Specification</i>).
     *
     * The differences from the character escape sequences and Unicode
     * escapes used for characters and strings are:
     *
     * <ul>
     * <li> Octal escapes are not recognized.
     *
     * <li> The character sequence <code>\b</code> does <i>not</i>
     * represent a backspace character.
     *
     * <li> The method does not treat a backslash character,
     * <code>\</code>, before a non-valid escape character as an
     * error; the backslash is silently dropped.  For example, in a
     * Java string the sequence <code>"\z"</code> would cause a
     * compile time error.  In contrast, this method silently drops
     * the backslash.  Therefore, this method treats the two character
     * sequence <code>"\b"</code> as equivalent to the single
     * character <code>'b'</code>.
     *
     * <li> Escapes are not necessary for single and double quotes;
     * however, by the rule above, single and double quote characters
     * preceded by a backslash still yield single and double quote
     * characters, respectively.
     *
     * <li> Only a single 'u' character is allowed in a Uniocde escape
     * sequence.
     *
     * </ul>
     *
     * @param   reader the input character stream.
     * @throws  IOException  if an error occurred when reading from the
     *          input stream.
     * @throws  IllegalArgumentException if a malformed Unicode escape
     *          appears in the input.
     */
    private static Properties parseProperties(Reader reader) throws IOException
    {
    	// Starting size for the unescape buffer. unescape allocates a larger one for longer keys
    	// or values.
    	final int DEFAULT_LINE_BUFFERSIZE = 1024;
        final PropertiesLineReader lineReader = new PropertiesLineReader(reader);
        final Properties properties = new Properties();
        char[] convtBuf = new char[DEFAULT_LINE_BUFFERSIZE];
        int limit;
        int keyLength;
        int valueStart;
        char c;
        boolean hasSep;
        boolean precedingBackslash;
        
        // limit is the length of the logical line in lineBuffer. The buffer is reused, so key and
        // value must be copied out before the next read.
        while ((limit = lineReader.readLogicalLine()) >= 0)
        {
            c = 0;
            keyLength = 0;
            valueStart = limit;
            hasSep = false;
            
            precedingBackslash = false;
            
            // The key ends at the first unescaped '=', ':', space, tab or form feed. Escaped ones
            // stay in the raw key and are resolved by unescape.
            while (keyLength < limit)
            {
                c = lineReader.lineBuffer[keyLength];
                
                //need check if escaped.
                if (((c == '=') || (c == ':')) && (precedingBackslash == false))
                {
                    valueStart = keyLength + 1;
                    hasSep = true;
                    break;
                }
                else if (((c == ' ') || (c == '\t') || (c == '\f')) && (precedingBackslash == false))
                {
                    valueStart = keyLength + 1;
                    break;
                }
                
                if (c == '\\')
                {
                	if (precedingBackslash == false)
                	{
                        precedingBackslash = true;
                	}
                	else
                	{
                        precedingBackslash = false;
                	}
                }
                else
                {
                    precedingBackslash = false;
                }
                
                keyLength++;
            }
            
            // Skips whitespace after the key, plus at most one '=' or ':' if none ended the key.
            // "Truth   :Beauty" gives key "Truth" and value "Beauty"; "a==b" gives key "a" and
            // value "=b".
            while (valueStart < limit)
            {
                c = lineReader.lineBuffer[valueStart];
                
                if ((c != ' ') && (c != '\t') && (c != '\f'))
                {
                    if ((hasSep == false) && ((c == '=') || (c == ':')))
                    {
                        hasSep = true;
                    }
                    else
                    {
                        break;
                    }
                }
                
                valueStart++;
            }

            // Properties.put replaces earlier entries, so the last occurrence of a duplicate key
            // wins. Key and value share convtBuf, which is safe because unescape copies each
            // result into a new String before the next call.
            properties.put(unescape(lineReader.lineBuffer, 0, keyLength, convtBuf), unescape(lineReader.lineBuffer, valueStart, (limit - valueStart), convtBuf));
        }
        
        return (properties);
    }

    /**
     * Decodes the backslash escape sequences of a key or value.
     */
    private static String unescape(char[] in, int offset, int len, char[] convtBuf)
    {
        // The grown buffer is local to this call and the caller's array keeps its size, so every
        // longer key or value allocates again. If doubling overflows, the size is clamped to
        // Integer.MAX_VALUE.
        if (convtBuf.length < len)
        {
            int newLen = len << 1;
            
            if (newLen < 0)
            {
                newLen = Integer.MAX_VALUE;
            }
            
            convtBuf = new char[newLen];
        }
        
        final int limit = offset + len;
        int pos_in = offset;
        int pos_out = 0;
        char c;

        while (pos_in < limit)
        {
            c = in[pos_in++];
            
            if (c == '\\')
            {
                c = in[pos_in++];
                
                if (c == 'u')
                {
                    // Read the xxxx
                    int value=0;
                    
                    for (int i = 0; i < 4; i++)
                    {
                        final char aChar = in[pos_in++];
                        
                        switch (aChar)
                        {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                 // Each digit shifts the value left by 4 bits, so four digits fill
                                 // one 16-bit char.
                                 value = (value << 4) + aChar - '0';
                            	 break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                 value = (value << 4) + 10 + aChar - 'a';
	                             break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                   				 value = (value << 4) + 10 + aChar - 'A';
                            	break;
                            default:
                                throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
                        }
                    }
                    
                    convtBuf[pos_out++] = (char) value;
                }
                else
                {
                    // Only t, r, n and f map to control chars. Any other escaped char is kept
                    // without its backslash, so "\:" gives ':' and "\b" gives 'b'.
                    if (c == 't')
                    {
                        c = '\t';
                    }
                    else if (c == 'r')
                    {
                        c = '\r';
                    }
                    else if (c == 'n')
                    {
                        c = '\n';
                    }
                    else if (c == 'f')
                    {
                        c = '\f';
                    }
                    
                    convtBuf[pos_out++] = c;
                }
            }
            else
            {
                convtBuf[pos_out++] = c;
            }
        }
        
        return (new String(convtBuf, 0, pos_out));
    }
    
    private static Properties parsePropertiesFrom(Reader reader) throws IOException
    {
        return (parseProperties(reader));
    }

    /**
     * Returns null, after reporting the error, when parsing fails.
     */
    public static Properties propertiesFromText(String text)
    {
        Properties properties = null;

        try
        {
            properties = parseProperties(new StringReader(text));
        }
        catch (Exception exc)
        {
            ErrorLog.reportException("Failed to load properties from text: " + text, exc);
        }

        return (properties);
    }

    /* Copies each property into the system properties unless a system property of that name is already set. */
    public static void applyAsSystemDefaults(Properties properties)
    {
        // The raw cast assumes every key is a String. getProperty also returns null for a
        // non-String value, and System.setProperty rejects a null value.
        for (String key : (Set<String>) (Set) properties.keySet())
        {
            if (System.getProperty(key) == null)
            {
                System.setProperty(key, properties.getProperty(key));
            }
        }
    }
    
    
    /**
     * Splits the source into logical lines for parseProperties, from a Reader or, in byte mode,
     * from an InputStream.
     */
    static final class PropertiesLineReader
	{
		InputStream input;
		Reader reader;
		char[] lineBuffer;
		char[] readBuffer;
		byte[] byteBuffer;
		int bufferLength;
		int bufferPos;


		private PropertiesLineReader(InputStream in)
		{

			this.lineBuffer = new char[1024];
			this.bufferLength = 0;
			this.bufferPos = 0;
			this.input = in;
			this.byteBuffer = new byte[8192];
		}

		public PropertiesLineReader(Reader reader)
		{

			this.lineBuffer = new char[1024];
			this.bufferLength = 0;
			this.bufferPos = 0;
			this.reader = reader;
			this.readBuffer = new char[8192];
		}

		/**
		 * Reads one logical line into lineBuffer and returns its length. Blank lines and comment
		 * lines are used up without returning. Returns -1 once the stream ends with nothing
		 * pending, and also when the last natural line before the end is a comment.
		 */
		final int readLogicalLine() throws IOException
		{
			char c = 0;
			int charactersInLine = 0;
			boolean skipWhiteSpace = true;
			boolean isNewLine = true;
			boolean isCommentLine = false;
			boolean appendedLineBegin = false;
			boolean precedingBackslash = false;
			boolean skipLF = false;

			while (true)
			{
				if (this.bufferPos >= this.bufferLength)
				{
					// Only one of reader and input is set, depending on the constructor used.
					this.bufferLength = (this.input == null) ? this.reader.read(this.readBuffer) : this.input.read(this.byteBuffer);
					this.bufferPos = 0;

					if (this.bufferLength <= 0)
					{
						if ((charactersInLine == 0) || isCommentLine)
						{
							return (-1);
						}
						
						return (charactersInLine);
					}
				}

				if (this.input != null)
				{
					// In byte mode each byte becomes one char in the range 0 to 255, so multi-byte
					// encodings are not decoded here.
					int byteVal = (this.byteBuffer[(this.bufferPos++)] & 0xFF);

					c = (char)byteVal;
				}
				else
				{
					c = this.readBuffer[(this.bufferPos++)];
				}

				// After a backslash-escaped '\r', a '\n' that follows at once belongs to the same
				// terminator and is dropped, so "\r\n" continues the line only once.
				if (skipLF)
				{
					skipLF = false;

					if (c == '\n')
					{
						continue;
					}
				}

				if (skipWhiteSpace)
				{
					if ((c == ' ') || (c == '\t') || (c == '\f'))
					{
						continue;
					}
					
					// Terminators are skipped as blank lines only at the start of a fresh logical
					// line. On a continuation line they fall through and end the logical line.
					if ((!(appendedLineBegin)) && ((c == '\r') || (c == '\n')))
					{
						continue;
					}
					
					skipWhiteSpace = false;
					appendedLineBegin = false;
				}

				// A comment marker counts only as the first non-blank character of a logical line.
				// A '#' at the start of a continuation line is kept as data.
				if (isNewLine)
				{
					isNewLine = false;

					if ((c == '#') || (c == '!'))
					{
						isCommentLine = true;
						continue;
					}
				}

				if ((c != '\n') && (c != '\r'))
				{
					this.lineBuffer[(charactersInLine++)] = c;

					// The buffer doubles when full, e.g. 1024 to 2048 chars. If doubling overflows
					// int, the length is clamped to Integer.MAX_VALUE.
					if (charactersInLine == this.lineBuffer.length)
					{
						int newLength = this.lineBuffer.length * 2;

						if (newLength < 0)
							newLength = Integer.MAX_VALUE;

						char[] buf = new char[newLength];

						System.arraycopy(this.lineBuffer, 0, buf, 0, this.lineBuffer.length);

						this.lineBuffer = buf;
					}

					// Each backslash toggles the flag, so a run of 2n backslashes leaves it clear.
					// Two backslashes before a terminator end the line; three continue it.
					if (c == '\\')
					{
						if (precedingBackslash == false)
						{
							precedingBackslash = true;
						}
						else
						{
							precedingBackslash = false;
						}
						continue;
					}

					precedingBackslash = false;
				}
				else
				{
					// A terminator on a comment line or an empty line resets the state and starts
					// a new natural line.
					if (isCommentLine || (charactersInLine == 0))
					{
						isCommentLine = false;
						isNewLine = true;
						skipWhiteSpace = true;
						charactersInLine = 0;
						continue;
					}

					// The buffer is refilled here so that end of stream right after a terminator
					// returns the line before the continuation check. A trailing escaping
					// backslash then stays in lineBuffer.
					if (this.bufferPos >= this.bufferLength)
					{
						this.bufferLength = (this.input == null) ? this.reader.read(this.readBuffer) : this.input.read(this.byteBuffer);
						this.bufferPos = 0;

						if (this.bufferLength <= 0)
						{
							return (charactersInLine);
						}
					}

					if (precedingBackslash)
					{
						// Drops the escaping backslash already stored in lineBuffer.
						charactersInLine--;

						if (c == '\r')
						{
							skipLF = true;

							appendedLineBegin = true;
							skipWhiteSpace = true;
							precedingBackslash = false;
							continue;
						}

						appendedLineBegin = true;
						skipWhiteSpace = true;
						precedingBackslash = false;
						continue;
					}

					return (charactersInLine);
				}
			}
		}
	}

		/**
		 * Failures are rethrown as RuntimeException carrying only the message, with no cause
		 * attached.
		 */
		public static InputStream openUrl(String urlString)
		{
			InputStream in = null;
			URL url = null;
			URLConnection urlConnection = null;

			try
			{
				url = new URL(urlString);

				urlConnection = url.openConnection();

				in = urlConnection.getInputStream();
			}
			catch (MalformedURLException muex)
			{
				throw (new RuntimeException(muex.getMessage()));
			}
			catch (IOException ioex)
			{
				throw (new RuntimeException(ioex.getMessage()));
			}

			return (in);
		}

		private static File[] listFilesFiltered(String resource, FilenameFilter filter)
		{
			File[] files = null;

			try
			{
				// A name without a leading '/' resolves relative to IoUtils' package. A missing
				// resource throws NullPointerException, and listFiles returns null when the path
				// is not a directory. A null filter accepts every entry.
				files = (new File(URLDecoder.decode(IoUtils.class.getResource(resource).getPath(), "UTF-8"))).listFiles(filter);
			}
			catch (UnsupportedEncodingException uee)
			{
				ErrorLog.notAllowed();
			}

			return (files);
		}

		/**
		 * Returns the first match in listFiles order, or null.
		 */
		private static File findFileIgnoreCase(String directory, String filename)
		{
			File matchedFile = null;
			File[] files = listFilesFiltered(directory, null);

			for (File file : (files != null) ? files : new File[0])
			{
				if (file.getName().equalsIgnoreCase(filename) == true)
				{
					matchedFile = file;
					break;
				}
			}

			return (matchedFile);
		}

		private static File[] listFilesWithExtension(String directory, String extension)
		{
			return (listFilesFiltered(directory, new SuffixFilter(extension)));
		}

		/**
		 * ClassLoader.getResource expects no leading '/'. A resource inside a jar gives a non-file
		 * URI that File rejects; the exception is printed and null returned.
		 */
		private static File getResourceFile(Class<?> clsCaller, String extResourceName)
		{
			File file = null;

			try
			{
				URL resourceURL = clsCaller.getClassLoader().getResource(extResourceName);

				if (resourceURL != null)
				{
					file = new File(resourceURL.toURI());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return (file);
		}
	}
