/*
 * The runtime side and the build side share one sheet layout. Column 0 holds key names, column 1
 * holds fallback text, and a locale with ordinal n reads column n + 1. generateAll turns the key
 * names into short constants equal to their row index and writes each locale as a binary file.
 * loadBinaryTranslations reads that file back, while loadSheetTranslations reads a column straight
 * from the workbook. On both paths, empty cells are filled from column 1.
 */
package cm.common.gdx.api.excel;

import cm.common.gdx.api.excel.LocalizationManager.LocaleMapping;
import cm.common.util.debug.StringUtils;
import cm.common.util.io.IoUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.sun.codemodel.JCodeModel;
import com.sun.codemodel.JDefinedClass;
import com.sun.codemodel.JDocComment;
import com.sun.codemodel.JExpr;
import com.sun.codemodel.JMod;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Loads translations from the first sheet of an Excel 97 (.xls) workbook or from prebuilt binary locale files,
 * and generates those binary files together with the {@code Lang} key interface from the workbook.
 */
public final class TranslationLoader
{
	public static String[] loadSheetTranslations(int language, String fileName)
	{
		InputStream inputStream = null;
		
		try
		{
			inputStream = Gdx.files.internal(fileName).read();
			
			final String[] keys;
			
			final HSSFWorkbook hssfWorkbook = new HSSFWorkbook(inputStream);
			keys = ExcelUtils.readColumn(hssfWorkbook.getSheetAt(0), 1);
			
			// A zero or negative selection reads column 1, the fallback text.
			language = language <= 0 ? 1 : language;
			
			final String[] result = ExcelUtils.readColumn(hssfWorkbook.getSheetAt(0), language);
			
			/*********************************************
			 * 
			 * FILL EMPTY TRANSLATES WITH THEIR KEY
			 * 
			 *********************************************/
			fillEmpty(keys, result);
			
			return result;
		}
		catch(Exception e)
		{
			// Any failure is printed and null is returned, while the finally block still closes
			// the stream.
			System.err.println("Couldnt load localization file: " + fileName);
		}
		finally
		{
			IoUtils.closeQuietly((Closeable) inputStream);
		}
		
		return null;
	}
	
	public static String[] loadBinaryTranslations(String fileName)
	{
		InputStream fis = null;
		
		try
		{
			fis = Gdx.files.internal(fileName).read();
			
			final DataInputStream dis = IoUtils.dataInput(fis);
			
			// The layout is a signed 16-bit count followed by that many modified-UTF-8 strings, as
			// written by writeBinary.
			final int translationsLength = dis.readShort();
			final String[] translations = new String[translationsLength];
			
			for(int n = 0; n < translationsLength; ++n)
			{
				translations[n] = dis.readUTF();
			}
			
			return translations;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			IoUtils.closeQuietly((Closeable) fis);
		}
		
		return null;
	}

	//------------------------------------- PRIVATE METHODS -------------------------------------

	private static void writeBinary(String[] translations, File binFile) throws IOException
	{
		DataOutputStream dos = null;
		
		try
		{
			dos = IoUtils.dataOutput(IoUtils.openOutput(binFile));
			
			dos.writeShort(translations.length);
			
			for(int n = 0; n < translations.length; ++n)
			{
				String translation = translations[n];
				// writeUTF cannot store null, so missing cells become empty strings. Each string
				// is limited to 65535 encoded bytes.
				dos.writeUTF(translation == null ? "" : translation);
			}
		}
		finally
		{
			IoUtils.closeQuietly((Closeable) dos);
		}
	}
	
	/**
	 * Stores generated translation constant class
	 * */
	private static void generateConstants(final String whereToPutConstants, String[] translationKeys)
	{
		String fromWhereToCreatePackage_ = new FileHandle(whereToPutConstants).path();
		
		try
		{
			final JCodeModel codeModel = new JCodeModel();
			// The package is the path after src/main/java with slashes turned into dots:
			// ".../src/main/java/com/game/lang" gives "com.game.lang".
			final JDefinedClass jdc = codeModel._package(fromWhereToCreatePackage_.substring(fromWhereToCreatePackage_.lastIndexOf("src/main/java") + "src/main/java".length() + 1).replace('/', '.'))._interface("Lang");
			
			JDocComment jDocComment = jdc.javadoc();
			jDocComment.add("Generated localization descriptor class,\nall changes will be overwritten\n");
			jDocComment.add("@author autogenerator");
			
			for(int n = 0; n < translationKeys.length; ++n)
			{
				// Fields of an interface are implicitly public static final, so each key becomes a
				// short constant equal to its row. Each key must therefore be a valid Java
				// identifier.
				jdc.field(JMod.NONE, short.class, translationKeys[n], JExpr.lit(n));
			}
			
			final int endOfPrefixIndex = whereToPutConstants.lastIndexOf("src/main/java");
			
			// CodeModel writes the interface into package folders below this source root.
			File constantsDir = new File(whereToPutConstants.substring(0, endOfPrefixIndex + "src/main/java".length()));
			codeModel.build(constantsDir);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private static void generateAll(String[] args)
	{
		// args[0] names a file in the project folder. args[1] to args[3] are appended to that
		// folder as they are, so they need a leading separator, and args[4] uses the valid.locales
		// format.
		final String project = new File(args[0]).getParent();
		
		final String whereToGetXLS = project + args[1];
		final String whereToPutConstants = project + args[2];
		final String whereToPutBinFiles = project + args[3];
		
		System.out.println("TranslationApiImpl.whereToGetXLS " + whereToGetXLS);
		System.out.println("TranslationApiImpl.whereToPutConstants " + whereToPutConstants);
		System.out.println("TranslationApiImpl.whereToPutBinFiles " + whereToPutBinFiles);
		
		BufferedInputStream inputStream = null;
		
		/********************************************************
		 * 
		 * 		LAUNCH AUTOGENERATION OF LOCALIZATION DATABASE
		 * 
		 ********************************************************/
		try
		{
			/** LOAD LOCALE MAPPING */
			{
				System.out.println("TranslationApiImpl.valid.locales " + args[4]);
				
				final LocaleMapping[] mappings = LocalizationManager.parseLocales(args[4]);
				
				inputStream = IoUtils.openInput(new File(whereToGetXLS));
				final HSSFWorkbook hssfWorkbook = new HSSFWorkbook(inputStream);
				
				String[] translationKeys = ExcelUtils.readColumn(hssfWorkbook.getSheetAt(0), 0);
				
				generateConstants(whereToPutConstants, translationKeys);
				
				final String[] keys = ExcelUtils.readColumn(hssfWorkbook.getSheetAt(0), 1);
				
				for(LocaleMapping mapping : mappings)
				{
					// Entries whose file name is "null" get no binary file.
					if("null".equalsIgnoreCase(mapping.fileName))
						continue;
					
					final String[] result = ExcelUtils.readColumn(hssfWorkbook.getSheetAt(0), mapping.ordinal + 1);
					
					// Filling runs before the Yo replacement, so for Russian the fallback text
					// from column 1 is replaced too.
					fillEmpty(keys, result);
					fixRussianYo(mapping, result);
					
					final File binFile = new File(whereToPutBinFiles + File.separator + "locale-" + mapping.fileName + ".bin");
					
					writeBinary(result, binFile);
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			IoUtils.closeQuietly((Closeable) inputStream);
		}
	}

	/**
	 * Replace all Russian Yo letters by Ye
	 * */
	private static void fixRussianYo(LocaleMapping mapping, final String[] result)
	{
		// parseLocales already upper-cases the names, so this matches the RU entry.
		if(mapping.languageName.compareToIgnoreCase("RU") == 0)
		{
			for(int n = 0; n < result.length; ++n)
			{
				if(result[n] != null)
					result[n] = result[n].replace('\u0401', '\u0415').replace('\u0451', '\u0435');
			}
		}
	}
	
	/**
	 * fill empty translations by their keys
	 * */
	private static void fillEmpty(final String[] keys, final String[] result)
	{
		for(int n = 0; n < result.length; ++n)
		{
			// keys is indexed by the positions of result, so it must be at least as long.
			if(StringUtils.isEmpty((CharSequence) result[n]))
			{
				result[n] = keys[n];
			}
		}
	}
}
