/*
 * Rewrites a list of class-file paths by looking up each class name in a name-mapping file and
 * writing the mapped path, one output line per input line. Each of the two methods does the same
 * steps. It reads the three paths from arg and builds classMap from the mapping lines that end in
 * a colon. It then streams the input list through classMap into the output file. Names with no
 * entry are written back unchanged apart from normalization, and so is every name when the mapping
 * file does not exist.
 */
package cm.common.gdx;

import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.utils.ObjectMap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;

public final class ProguardRetracer {
	
	private static void retrace(String[] arg) {
		new ProguardRetracer();
		System.out.println("START PROGUARD RETRACE");
		
		
		// arg needs at least three entries. A shorter array throws ArrayIndexOutOfBoundsException
		// here, outside the try block, so nothing below catches it.
		final String proguardMappingPath = arg[0];

		final String inputMaidDexClassListPath = arg[1];

		final String outputMaidDexClassListPath = arg[2];

		System.out.println("RetraceHelper.proguardMappingPath " + proguardMappingPath);
		System.out.println("RetraceHelper.inputMaidDexClassListPath " + inputMaidDexClassListPath);
		System.out.println("RetraceHelper.outputMaidDexClassListPath " + outputMaidDexClassListPath);
		
		// Maps the name on the left of each mapping line to the name on its right. The capacity of
		// 16384 only presizes the table.
		ObjectMap<String, String> classMap = new ObjectMap<String, String>(1 << 14);
		
		{
			BufferedReader reader = null;
			BufferedWriter writer = null;
			
			try {
				String line;
				String key, value;
				
				File mappingFile = new File(proguardMappingPath);
				
				if (mappingFile.exists()) {
					BufferedReader mappingReader = new BufferedReader(new FileReader(mappingFile));
					
					while ((line = mappingReader.readLine()) != null) {
						// class lines have the form "original.Name -> mapped.Name:"
						if (line.endsWith( ":" )) {
							// Key is everything before the last '-' and value is everything after
							// the last '>' minus the trailing colon. For example, "com.game.Player
							// -> a.b:" gives key "com.game.Player" and value "a.b".
							key = line.substring( 0, line.lastIndexOf( '-' ) ).trim();
							value = line.substring( line.lastIndexOf( '>' ) + 1, line.length() - 1 ).trim();
							
							classMap.put(key, value);
						}
					}
					
					mappingReader.close();
				}
				
				reader = new BufferedReader(new FileReader(inputMaidDexClassListPath));
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputMaidDexClassListPath))));
				
				while ((line = reader.readLine()) != null) {
					if(!StringUtils.isEmpty(line)) {
						// Turns a path into a dotted name: "com/game/Player.class" becomes
						// "com.game.Player", which is looked up and written back as "a/b.class".
						// With no entry, the same path is rebuilt. Every ".class" occurrence is
						// removed, not only a suffix.
						String trimmed = line.replace(".class", "").replace('/', '.').trim();
						String mapped = classMap.get(trimmed, trimmed);
						writer.write(mapped.replace('.', '/') + ".class");
					}
					// Runs for blank lines too, so the output keeps the input's line count and
					// line positions.
					writer.newLine();
				}
				
				System.out.println("RETRACE FINISHED");
			} catch (Exception e) {
				// Any failure is printed and swallowed, so the caller gets no signal and the
				// output file may be left partly written.
				e.printStackTrace();
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
					if (writer != null) {
						writer.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Performs the same steps as retrace, with the same three arguments.
	 */
	private static void retraceFallback(String[] arg) {
		System.out.println("START PROGUARD RETRACE");
		
		
		final String proguardMappingPath = arg[0];

		final String inputMaidDexClassListPath = arg[1];

		final String outputMaidDexClassListPath = arg[2];

		System.out.println("RetraceHelper.proguardMappingPath " + proguardMappingPath);
		System.out.println("RetraceHelper.inputMaidDexClassListPath " + inputMaidDexClassListPath);
		System.out.println("RetraceHelper.outputMaidDexClassListPath " + outputMaidDexClassListPath);
		
		ObjectMap<String, String> classMap = new ObjectMap<String, String>(1 << 14);
		
		{
			BufferedReader reader = null;
			BufferedWriter writer = null;
			
			try {
				String line;
				String key, value;
				
				File mappingFile = new File(proguardMappingPath);
				
				if (mappingFile.exists()) {
					BufferedReader mappingReader = new BufferedReader(new FileReader(mappingFile));
					
					while ((line = mappingReader.readLine()) != null) {
						// class lines have the form "original.Name -> mapped.Name:"
						if (line.endsWith( ":" )) {
							key = line.substring( 0, line.lastIndexOf( '-' ) ).trim();
							value = line.substring( line.lastIndexOf( '>' ) + 1, line.length() - 1 ).trim();
							
							classMap.put(key, value);
						}
					}
					
					mappingReader.close();
				}
				
				reader = new BufferedReader(new FileReader(inputMaidDexClassListPath));
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(outputMaidDexClassListPath))));
				
				while ((line = reader.readLine()) != null) {
					if(!StringUtils.isEmpty(line)) {
						String trimmed = line.replace(".class", "").replace('/', '.').trim();
						String mapped = classMap.get(trimmed, trimmed);
						writer.write(mapped.replace('.', '/') + ".class");
					}
					writer.newLine();
				}
				
				System.out.println("RETRACE FINISHED");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
					if (writer != null) {
						writer.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
