/*
 * Development helpers that reach android.os.Debug by reflection to start and stop method tracing
 * and to write heap dumps. Others print call stacks, timestamps and elapsed times, dump object
 * fields, and schedule a delayed exit on desktop. Looking the class up by name means the code
 * needs no compile-time Android dependency; where the class is absent, ClassNotFoundException is
 * caught. Static state is shared across calls: one Date reused for every timestamp, a counter that
 * numbers heap dumps, the time of the last logInvokeTime call, and the tracing flag. The
 * background thread in traceMethodsLoop polls that flag until stopTraceLoop clears it.
 */
package cm.common.gdx;

import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;
import cm.common.util.debug.TextBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;

public final class DebugUtils {

	/**
	 * Gates only startTraceMethods and stopTraceMethods; the tracing loop and dumpMemory ignore
	 * it.
	 */
	private static boolean traceEnabled = true;
	/**
	 * Starts at 0, so the first logInvokeTime call reports the time since the epoch.
	 */
	private static long	lastInvokeTime	= 0;

	private static void printCallStack() {
		// Prints the current stack trace without throwing.
		new Exception().printStackTrace();
	}

	private static String currentTimestamp() {
		long currentTime = System.currentTimeMillis();
		// Reuses the shared Date, so concurrent callers can overwrite each other's time.
		date.setTime(currentTime);
		// The format is day-of-month__hour_minute_second, for example 7__14_5_9; fields are not
		// zero-padded.
		return date.getDate() + "__" + date.getHours() + "_" + date.getMinutes() + "_" + date.getSeconds();

	}
	private static String formatTimestamp(long time) {
		date.setTime(time);
		return date.getDate() + "__" + date.getHours() + "_" + date.getMinutes() + "_" + date.getSeconds();
	}

	/**
	 * Does anything only on desktop. The exit runs on a new thread after ErrorLog.sleep(code), so
	 * the caller is not blocked, and the status is always 0 whatever code is.
	 */
	public static void exitForDebug(final   int code) {
		if(cm.common.gdx.PlatformUtils.isDesktop()) {
			 
			new Thread(new Runnable() {
				@Override
				public void run() {
					System.out.println("DebugUtils.debugExit(...).new Runnable() {...}.run() SLEEP ");
					ErrorLog.sleep(code );
					System.out.println("App exits due to DEBUG");
					 System.exit(0);
				}
			}).start();
		}
	}

	private static void startTraceMethods(String name) {
		if(traceEnabled ) {
			try {
				Class<?> clazz = Class.forName("android.os.Debug");
					Method method = cm.common.util.reflect.ReflectUtils2.findMethod(clazz, "startMethodTracing", String.class);
					System.out.println("CalcUtils.debugStartTraceMethods " +name);
					// startMethodTracing is static, so the invocation target is null.
					cm.common.util.reflect.ReflectUtils2.invoke(method, null, name);
			} catch(ClassNotFoundException ignore) {
			}
		}
	}

	private static void stopTraceMethods() {
		if(traceEnabled) {
			try {
				Class<?> forName = Class.forName("android.os.Debug");
					Method findMethod = cm.common.util.reflect.ReflectUtils2.findMethod(forName, "stopMethodTracing");
					System.out.println("CalcUtils.debugStopTraceMethods");
					cm.common.util.reflect.ReflectUtils2.invoke(findMethod);
			} catch(ClassNotFoundException ignore) {
			}
		}
	}

	private static  void  stopTraceLoop() {
		tracing = false;
	}

	/**
	 * Both Method objects are looked up once before the thread starts. Each cycle traces under a
	 * new name with a counter suffix (name_0, name_1 and so on), sleeping 3000 between start and
	 * stop.
	 */
	private static  void  traceMethodsLoop(final String name ) {
		try {
			tracing = true;
			Class<?> forName = Class.forName("android.os.Debug");
			final Method startMethodTracing =  cm.common.util.reflect.ReflectUtils2.findMethod(forName, "startMethodTracing", String.class);
			final Method stopMethodTracing =  cm.common.util.reflect.ReflectUtils2.findMethod(forName, "stopMethodTracing");

			new Thread(new Runnable() {
				@Override
				public void run() {
					int i = 0;
					try {
						// The flag is checked only between cycles, so stopTraceLoop takes effect
						// once the current sleep and stop call finish.
						while(tracing) {
							String __ = name + "_" + i;
							System.out.println("CalcUtils.debugTraceMethods " +__);
							cm.common.util.reflect.ReflectUtils2.invoke(startMethodTracing, null, __);
							cm.common.util.debug.ErrorLog.sleep(3000);
							cm.common.util.reflect.ReflectUtils2.invoke(stopMethodTracing);
							i++;
						}
					} catch(Exception e) {
						// Any exception ends the loop and the thread.
						e.printStackTrace();
					}

				}
			}).start();

		} catch(ClassNotFoundException ignore) {
			ignore.printStackTrace();
		}
	}

	/**
	 * Starts true; traceMethodsLoop sets it again before starting its thread.
	 */
	private static  boolean  tracing= true;
	private static  void dumpMemory(String name ) {
			try {
					// Post-increment, so the first dump is numbered 0.
					int i = traceCounter ++;
					long currentTime = System.currentTimeMillis();
					date.setTime(currentTime);
					String time = date.getDate() + "__" + date.getHours() + "_" + date.getMinutes() + "_" + date.getSeconds();
					// For example, the name heap on the first call gives
					// /sdcard/heap_0_<day>__<h>_<m>_<s>_.hprof.
					name = "/sdcard/" + name + "_" + i + "_" + time + "_" + ".hprof";
					System.out.println("DebugUtils.memoryDump() " + name);
					Class<?> debug = Class.forName("android.os.Debug");
					Method dumpHprofData =  cm.common.util.reflect.ReflectUtils2.findMethod(debug, "dumpHprofData", String.class);
					cm.common.util.reflect.ReflectUtils2.invoke(dumpHprofData, null, name);
			} catch(Exception ignore) {
				// Failures are printed rather than thrown.
				ignore.printStackTrace();
			}
	}

	private static int traceCounter = 0;
	private static Date date = new Date();

	private static  void logInvokeTime(String name) {
		long time = System.currentTimeMillis();
		long deltaTime = time - lastInvokeTime;

		// Gaps over one minute go through StringUtils.formatDuration; shorter ones print as raw
		// milliseconds.
		System.out.println("debugInvokeTime " + name + " " + (deltaTime > 60000 ? StringUtils.formatDuration(deltaTime, true) : String.valueOf(deltaTime)));
		lastInvokeTime = time;
	}

	/**
	 * For each object, walks from its runtime class up through its superclasses, stopping before
	 * Object, and appends every non-static, non-transient declared field with its value. A null
	 * element fails at getClass. The type printed is the class that declares the field.
	 */
	private static  String describeObjects(Object... objects) {
		TextBuilder sb = TextBuilder.getInstance();
			for(Object object : objects) {
				Class<? extends Object> klass = object.getClass();
				while( true) {
					sb.appendLines("\n", "object name: ", klass.getName() );
					 Field[]  fields = (klass.getDeclaredFields());
					for(Field field : fields) {
						int modifiers = field.getModifiers();
						boolean transiant = Modifier.isTransient(modifiers);
						boolean staticField = Modifier.isStatic(modifiers);
						if(transiant || staticField) {
							continue;
						}
						String fieldName = field.getName();
						Object value = cm.common.util.reflect.ReflectUtils2.getFieldValue(field, object);
						sb.buffer.append("\n   ").append("type: ").append(klass).append(" name: ").append(fieldName).append(" value: ").append(value);
					}
					 klass  = klass.getSuperclass();
					if(klass == null || klass.equals(Object.class)) {
						break;
					}
				}
			}
		
		return sb.toString();
	}

	/**
	 * The same walk as describeObjects, but for one object, starting at klass and appending into
	 * the caller's builder.
	 */
	private static void dumpFields(TextBuilder textBuilder, Object object, Class<? extends Object> klass) {
		while( true) {
			textBuilder.appendLines("\n", "object name: ", klass.getName() );
			 Field[]  fields = (klass.getDeclaredFields());
			for(Field field : fields) {
				int modifiers = field.getModifiers();
				boolean transiant = Modifier.isTransient(modifiers);
				boolean staticField = Modifier.isStatic(modifiers);
				if(transiant || staticField) {
					continue;
				}
				String fieldName = field.getName();
				Object value = cm.common.util.reflect.ReflectUtils2.getFieldValue(field, object);
				textBuilder.buffer.append("\n   ").append("type: ").append(klass).append(" name: ").append(fieldName).append(" value: ").append(value);
			}
			 klass  = klass.getSuperclass();
			if(klass == null||klass.equals(Object.class)) {
				break;
			}
		}
	}
}
