/*
 * Picks a locale and loads its translated strings, which the static methods then serve through the
 * single instance that create sets and dispose clears. create takes a language code and a full
 * locale code from a local user.lang file or from system properties and passes them to
 * selectLocale. selectLocale parses the valid.locales property into LocaleMapping entries, matches
 * the codes against them and falls back to the first entry. Desktop builds read the locale's
 * spreadsheet column, and other platforms read a prebuilt binary file, both through
 * TranslationLoader.
 */
package cm.common.gdx.api.excel;

import cm.common.gdx.lifecycle.GdxLifecycle;
import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntSet;

import java.util.Arrays;
import java.util.Locale;

public class LocalizationManager extends GdxLifecycle
{
	private static LocalizationManager instance;
	
	private String[] translations;
	
	private LocaleMapping currentLocale;
	private String language = "en";
	
	/**
	 * Always merged into the character set, so basic letters, digits and punctuation are included
	 * even when no translation uses them.
	 */
	public static final String ALPHABET = "abcdefghijk" +
			                               "lmnopqrst" +
			                               "uvwxyzABC" +
			                               "DEFGHIJKL" +
			                               "MNOPQRSTU" +
			                               "VWXYZ0123" +
			                               "456789\"!`?" +
			                               "'.,;:()[]{" +
			                               "}<>|/@\\^$-" +
			                               "%+=#_&~*\u00a5\u00a3" +
			                               "\u20ac\u00bf\u00a1";
	
	/*************************************
	 * 
	 * 		LOCALIZATION DATA MANAGING
	 * 
	 *************************************/
	
	private void selectLocale(String language, String full_language)
	{
		final LocaleMapping[] mapping = parseLocales(System.getProperty("valid.locales", "EN,EN;"));
		final LocaleMapping result;
		
		find_locale:
		{
			// The full locale code is tried first against each mapping's extra codes, then the
			// short code against the language name.
			if(full_language != null)
			{
				final String upper = full_language.toUpperCase(Locale.ENGLISH);
				
				for(LocaleMapping locale : mapping)
				{
					if(ArrayUtils.isOneOf(upper, locale.mappedLocales))
					{
						result = locale;
						break find_locale;
					}
				}
			}
			
			if(language != null)
			{
				final String upper = language.toUpperCase(Locale.ENGLISH);
				
				for(LocaleMapping locale : mapping)
				{
					if(StringUtils.matches(locale.languageName, upper))
					{
						result = locale;
						break find_locale;
					}
				}
			}
			
			result = null;
		}
		
		currentLocale = result;
		
		// With no match the first parsed entry becomes the default, which is EN when valid.locales
		// is unset.
		if(currentLocale == null)
			currentLocale = mapping[0];
		
		// The desktop reads column ordinal + 1 of translation.xls, and other platforms read
		// locale-<fileName>.bin. Either loader returns null on failure, which leaves translations
		// null.
		if(Gdx.app.getType() != Application.ApplicationType.Desktop)
			translations = TranslationLoader.loadBinaryTranslations("translation/" + "locale-" + currentLocale.fileName + ".bin");
		else
			translations = TranslationLoader.loadSheetTranslations(currentLocale.ordinal + 1, "translation/" + "translation.xls");
		
		this.language = currentLocale.languageName;
	}
	
	private static void appendChars(IntSet set, String string)
	{
		for(int n = 0, nLen = string.length(); n < nLen; ++n)
			set.add(string.charAt(n));
	}
	
	private static String collectCharacters(String[] translations)
	{
		final IntSet set = new IntSet();
		
		for(String translation : translations)
		{
			appendChars(set, translation);
		}
		
		appendChars(set, ALPHABET);
		
		final StringBuilder builder = new StringBuilder(set.size);
		
		// The IntSet drops duplicates, and the built string follows its iteration order rather
		// than the order of the source text.
		final IntSet.IntSetIterator iter = set.iterator();
		
		while(iter.hasNext)
		{
			builder.append((char) iter.next());
		}
		
		return builder.toString();
	}
	
	private static LocaleMapping findLocale(final String language, final String full_language, final LocaleMapping[] mappings)
	{
		// Same matching as selectLocale, but it returns null instead of falling back to the first
		// entry.
		if(full_language != null)
		{
			final String upper = full_language.toUpperCase(Locale.ENGLISH);
			
			for(LocaleMapping locale : mappings)
			{
				if(ArrayUtils.isOneOf(upper, locale.mappedLocales))
					return locale;
			}
		}
		
		if(language != null)
		{
			final String upper = language.toUpperCase(Locale.ENGLISH);
			
			for(LocaleMapping locale : mappings)
			{
				if(StringUtils.matches(locale.languageName, upper))
					return locale;
			}
		}
		
		return null;
	}
	
	//------------------------------------- PUBLIC -------------------------------------
	
	@Override
	public void create()
	{
		assert instance == null;
		instance = this;
		
		String language, full_language;
		
		final FileHandle appFile = Gdx.files.local("user.lang");
		
		if(appFile.exists())
		{
			language = null;
			
			try
			{
				final String lang = appFile.readString("UTF-8");
				
				// Example: "en_US" gives language "en" and full code "_US", because the cut keeps
				// the underscore. Without an underscore the index is -1, substring throws, and
				// both codes end up null.
				final int separator = lang.indexOf('_');
				
				language = lang.substring(0, separator);
				full_language = lang.substring(separator, lang.length());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				
				full_language = null;
			}
		}
		else
		{
			language = null;
			full_language = null;
		}
		
		// A missing short code falls back to the localeCode property or the current language
		// field. A missing full code falls back to the localeFullCode property.
		selectLocale(language == null ? ErrorLog.firstNonNull(System.getProperty("localeCode"), this.language) : language, full_language == null ? System.getProperty("localeFullCode") : full_language);
	}
	
	@Override
	public void dispose()
	{
		assert instance != null;
		instance = null;
	}
	
	/** 
	 * Built translation characters set 
	 */
	private static String collectTranslationCharacters()
	{
		return collectCharacters(instance.translations);
	}
	
	private static LocaleMapping getLocale()
	{
		return instance.currentLocale;
	}
	
	private static String getLanguage()
	{
		return instance.language;
	}
	
	private static void selectLocaleByName(String language, String full_language)
	{
		instance.selectLocale(language, full_language);
	}
	
	private static String[] getTranslations(short start, int end)
	{
		return ArrayUtils.copyRange(String.class, instance.translations, start, end);
	}
	
	public static String translate(short translationKey)
	{
		// Keys are row indexes of the translation sheet, as in the generated Lang constants.
		// create must have run and the key must lie inside the array.
		return instance.translations[translationKey];
	}
	
	private static String translateUpper(short translationKey)
	{
		return translate(translationKey).toUpperCase(Locale.ENGLISH);
	}
	
	public static final class LocaleMapping
	{
		final String fileName;
		public final int ordinal;
		final String languageName;
		final String[] mappedLocales;
		
		public LocaleMapping(String fileName, int ordinal, String languageName, String... mappedLocale)
		{
			this.fileName = fileName;
			this.ordinal = ordinal;
			this.languageName = languageName;
			this.mappedLocales = mappedLocale;
		}
		
		@Override
		public final String toString()
		{
			return "LocaleMapping [ordinal=" + ordinal + ", fileName=" + fileName + ", languageName=" + languageName + ", mappedLocale=" + Arrays.toString(mappedLocales) + "]";
		}
	}
	
	static LocaleMapping[] parseLocales(String validLocales)
	{
		// Upper-casing here is why the lookups upper-case the codes they compare. split drops
		// trailing empty strings, so the default "EN,EN;" yields one entry.
		final String[] tokens = validLocales.toUpperCase(Locale.ENGLISH).split(";");
		final LocaleMapping[] result = new LocaleMapping[tokens.length];
		
		for(int n = 0, nLen = result.length; n < nLen; ++n)
		{
			final String[] mapping = tokens[n].trim().split(",");
			
			// Each token reads as file name, then language name, then optional extra locale codes,
			// and its position becomes the ordinal. A token with fewer than two comma-separated
			// parts makes the array access fail.
			result[n] = new LocaleMapping(mapping[0], n, mapping[1], ArrayUtils.copyRange(String.class, mapping, 2, mapping.length - 2));
		}
		
		return result;
	}
}
