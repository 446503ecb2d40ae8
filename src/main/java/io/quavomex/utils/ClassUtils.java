/*
 * Reflection helpers that read and write JavaBean-style properties by name, plus string helpers
 * that turn class names into endpoint names and addresses. A property name becomes an accessor
 * name by upper-casing its first letter and adding a get, set, addTo or add prefix, and dotted
 * paths are walked through getters. Setters pass values through castValue, which converts strings
 * and numbers to the setter's parameter type. The getter and setter calls swallow reflection
 * failures, and the add calls log them, so a missing property reads as null and a write to it is
 * skipped.
 */
package io.quavomex.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassUtils {

	private static final Logger log = LoggerFactory.getLogger(ClassUtils.class);

	/**
	 * get a pure class name without the $$ proxy suffix
	 */
	public static String getPureClassName(String className) {
		if (className == null) {
			className = "";
		}
		// The cut is at the first single "$" and not at "$$". For example, "Order_$$_proxy1"
		// becomes "Order_" and then "Order" once the trailing underscore is dropped.
		if (className.contains("$$")) {
			int index = className.indexOf("$");
			className = className.substring(0, index);
			if (org.apache.commons.lang3.StringUtils.endsWith(className, "_")) {
				className = org.apache.commons.lang3.StringUtils.substring(className, 0, -1);
			}
		}
		return className;
	}

	public static String getEndpointName(String fullClassName) {
		String endpoint = "not-found";
		if (org.apache.commons.lang3.StringUtils.isNotBlank(fullClassName)) {
			// For "a.b.domain.sales.Order", the text after ".domain." is "sales.Order", the class
			// name is stripped to leave "sales", and dots become dashes, so "x.y.Order" becomes
			// "x-y". Without ".domain." in the input, substringAfter yields an empty result.
			String classNamePure = org.apache.commons.lang3.StringUtils.substringAfter(fullClassName, ".domain.");
			String className = org.apache.commons.lang3.StringUtils.substringBeforeLast(classNamePure, ".");
			endpoint = org.apache.commons.lang3.StringUtils.replace(className, ".", "-");
		}
		return endpoint;
	}

	public static String getEndpointAddress(String contextPath, String fullClassName) {
		String endpoint = "not-found";
		if (org.apache.commons.lang3.StringUtils.isNotBlank(fullClassName)) {
			endpoint = getEndpointName(fullClassName);
			// A blank context path returns only the bare endpoint name. "app" is normalized to
			// "/app/", giving "/app/service/rest/domain/sales".
			if (org.apache.commons.lang3.StringUtils.isNotBlank(contextPath)) {
				if (!contextPath.startsWith("/")) {
					contextPath = "/" + contextPath;
				}
				if (!contextPath.endsWith("/")) {
					contextPath = contextPath + "/";
				}
				endpoint = contextPath + "service/rest/domain/" + endpoint;
			}
		}
		return endpoint;
	}

	public static boolean isClassNameMatch(Object obj, String classNameInput) {
		boolean matches = false;
		// Prefixing a dot makes "Order" match "com.x.Order" but not "com.x.PurchaseOrder". The
		// match ignores case, and obj must not be null.
		String className = "." + classNameInput;
		if (org.apache.commons.lang3.StringUtils.endsWithIgnoreCase(obj.getClass().getName(), className)) {
			matches = true;
		}
		return matches;
	}

	public static Method getSetterByName(Object instance, String methodSetterName) throws NoSuchMethodException {
		Method[] allMethods = instance.getClass().getMethods();
		Method setterMethod = null;
		// getMethods includes inherited public methods. When several methods share the name, the
		// last one in the returned array is kept, whatever its parameter type.
		for (Method method : allMethods) {
			if (method.getName().equals(methodSetterName)) {
				setterMethod = method;
			}
		}
		if (setterMethod == null) {
			throw new NoSuchMethodException(methodSetterName);
		}
		return setterMethod;
	}

	/**
	 * originalInstance itself is mutated and returned. Each public getter on newInstance,
	 * including getClass, is paired with a same-named setter on the original, and missing setters
	 * are skipped.
	 */
	public static Object mergeInstances(Object originalInstance, Object newInstance) {
		Object mergedInstance = originalInstance;
		Method[] methodList = newInstance.getClass().getMethods();
		String propertyName = null;
		Object getterValue = null;
		for (Method method : methodList) {
			getterValue = null;
			if (method.getName().startsWith("get")) {
				propertyName = method.getName().substring(3);
				if (!propertyName.equalsIgnoreCase("objid")) {
					// Null String getters read as "" here, so they overwrite the original. Other
					// nulls are not written, because the three-argument setter does not allow
					// null.
					getterValue = ClassUtils.invokeGetterMethod(newInstance, propertyName, false);
					ClassUtils.invokeSetterMethod(mergedInstance, propertyName, getterValue);
				}
			}
		}
		return mergedInstance;
	}

	private static String propertyNameToMethod(String propertyName, String methodPrefix) {
		// "name" with prefix "set" gives "setName". An empty property name fails on charAt(0).
		return methodPrefix + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
	}

	public static void setValue(Object instance, String propertyName, Object propertyValue, boolean onlyIfNotNull) {
		Object currentValue = ClassUtils.invokeGetterMethod(instance, propertyName, true);
		// With onlyIfNotNull false, the first branch always sets. With it true, a set happens only
		// when the current value is null or blank text. The getter is called with nullReturn true
		// so that a null String is not turned into "".
		if ((currentValue instanceof CharSequence && onlyIfNotNull
				&& org.apache.commons.lang3.StringUtils.isBlank((String) currentValue)) || !onlyIfNotNull) {

			ClassUtils.invokeSetterMethod(instance, propertyName, propertyValue);
		} else if ((onlyIfNotNull && currentValue == null) || !onlyIfNotNull) {
			ClassUtils.invokeSetterMethod(instance, propertyName, propertyValue);
		}
	}

	public static Object invokeSetterMethod(Object instance, String propertyName, Object setValue) {
		Class<?> valueClass = Object.class;
		if (setValue != null) {
			valueClass = setValue.getClass();
		}
		return invokeSetterMethod(instance, propertyName, setValue, valueClass, false);
	}

	public static Object invokeSetterMethod(Object instance, String propertyName, Object setValue,
			boolean allowSetNull) {
		Class<?> valueClass = Object.class;
		if (setValue != null) {
			valueClass = setValue.getClass();
		}
		return invokeSetterMethod(instance, propertyName, setValue, valueClass, allowSetNull);
	}

	/**
	 * Returns the same instance it was given. Nothing happens when instance is null, or when the
	 * value is null and allowSetNull is false.
	 */
	public static Object invokeSetterMethod(Object instance, String propertyName, Object setValue, Class<?> valueClass,
			boolean allowSetNull) {
		String methodSetterName = propertyNameToMethod(propertyName, "set");
		if (instance != null && (setValue != null || allowSetNull)) {
			// allow to set subvalues
			if (propertyName.split("\\.").length > 1) {
				// Only two levels are supported. For "address.city", getAddress() is read and
				// setCity is called on its result, while "a.b.c" leaves sub-property "b.c", which
				// contains a dot, so nothing is set.
				String[] propertyPathSplitted = propertyName.split("\\.");
				Object intermediateResult = ClassUtils.invokeGetterMethod(instance, propertyPathSplitted[0], false);
				if (intermediateResult != null) {
					String subPropertyName = propertyName.substring(propertyPathSplitted[0].length() + 1);
					// if there are more remaining subproperties from results - > we do not have
					// interest to set values
					if (!subPropertyName.contains(".")) {
						ClassUtils.invokeSetterMethod(intermediateResult, subPropertyName, setValue);
					}
				}
			}
			// normal value set
			else {
				Method setterMethod = null;
				Class<?> setterValueClass = null;
				Object setToValue = null;
				try {
					// NoSuchMethodException from here, conversion errors from castValue and
					// failures inside the setter are all caught below, so a failed write leaves
					// the instance unchanged.
					setterMethod = ClassUtils.getSetterByName(instance, methodSetterName);
					setterValueClass = setterMethod.getParameterTypes()[0];
					setToValue = ClassUtils.castValue(setterValueClass, setValue);
					if (setValue != null || allowSetNull) {
						setterMethod.invoke(instance, setToValue);
					}
				} catch (NoSuchMethodException e) {
					// ignore if set generic method not found
				} catch (Exception e) {
					// setter failures are ignored
				}
			}
		}
		return instance;
	}

	public static Object invokeAddMethod(Object instance, String propertyName, Object setValue) {
		Class<?> valueClass = Object.class;
		if (setValue != null) {
			valueClass = setValue.getClass();
		}
		return invokeAddMethod(instance, propertyName, setValue, valueClass);
	}

	/**
	 * For "items", this tries addToItems, then addItems, then addItem with the last letter cut.
	 * getMethod needs valueClass to equal the declared parameter type exactly, so a method
	 * declared with a supertype is not found.
	 */
	public static Object invokeAddMethod(Object instance, String propertyName, Object setValue, Class<?> valueClass) {
		String methodAddName = propertyNameToMethod(propertyName, "addTo");
		if (instance != null && setValue != null) {
			try {
				Method instanceAddMethod = instance.getClass().getMethod(methodAddName, valueClass);
				instanceAddMethod.invoke(instance, setValue);
			} catch (NoSuchMethodException e) {
				// try if it is a singular name
				methodAddName = propertyNameToMethod(propertyName, "add");
				try {
					Method instanceAddMethod = instance.getClass().getMethod(methodAddName, valueClass);
					instanceAddMethod.invoke(instance, setValue);

				} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
						| InvocationTargetException e1) {
					// try if plural
					methodAddName = propertyNameToMethod(propertyName, "add");
					try {
						methodAddName = org.apache.commons.lang3.StringUtils.substring(methodAddName, 0, -1);
						Method instanceAddMethod = instance.getClass().getMethod(methodAddName, valueClass);
						instanceAddMethod.invoke(instance, setValue);
					} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
							| InvocationTargetException e2) {
						// When all three names fail, the error is logged and the instance is
						// returned unchanged.
						log.error("Error occured", e);
					}
				}
			} catch (Exception e) {
				// Failures inside a found addTo method land here and are logged rather than
				// retried under another name.
				log.error("Error occured", e);
			}

		}
		return instance;
	}

	public static Object invokeGetterMethod(Object instance, String propertyName) {
		return invokeGetterMethod(instance, propertyName, false);
	}

	@SuppressWarnings("unchecked")
	public static Object invokeGetterMethod(Object instance, String propertyName, boolean nullReturn) {
		String methodGetterName = propertyNameToMethod(propertyName, "get");
		Object result = null;
		// Unlike the setter, any depth is followed. A missing link yields null, because calling on
		// a null instance fails inside the caught block.
		if (propertyName.split("\\.").length > 1) {
			String[] propertyPathSplitted = propertyName.split("\\.");
			Object intermediateResult = ClassUtils.invokeGetterMethod(instance, propertyPathSplitted[0], nullReturn);
			if (intermediateResult != null) {
				// for lists the first element is used
				if (intermediateResult instanceof List) {
					// An empty list turns the rest of the path into null.
					if (((List<Object>) intermediateResult).size() > 0) {
						intermediateResult = ((List<Object>) intermediateResult).get(0);
					} else {
						intermediateResult = null;
					}
				}
				String subPropertyName = propertyName.substring(propertyPathSplitted[0].length() + 1);
				result = ClassUtils.invokeGetterMethod(intermediateResult, subPropertyName, nullReturn);
			}
		} else {
			try {
				Method instanceGetter = instance.getClass().getMethod(methodGetterName);
				result = instanceGetter.invoke(instance);
				// Only String-typed getters returning null are changed to "", and only when
				// nullReturn is false. Getters that start with "is" are not found, so those
				// properties read as null.
				if (instanceGetter.getReturnType().equals(String.class) && result == null && !nullReturn) {
					result = "";
				}

			} catch (Exception e) {
				// missing or failing getters yield null
			}
		}
		return result;
	}

	public static String getAsString(Object instance, String fieldName) {
		String stringValue = "";
		// Null results give "", and a null String getter already reads as "".
		Object fieldValueObj = ClassUtils.invokeGetterMethod(instance, fieldName);
		if (fieldValueObj != null) {
			stringValue = fieldValueObj.toString();
		}
		return stringValue;
	}

	/**
	 * Conversion follows the setter's declared type. Primitive types such as int.class match no
	 * branch, so the value passes through unchanged, as it does for any other type.
	 */
	public static <E> Object castValue(Class<E> setterValueClass, Object setValue) {
		if (setterValueClass.equals(String.class)) {
			String setValueString = null;

			if (setValue != null) {
				setValueString = String.valueOf(setValue);
			}

			// if value is a number, then remove the endings!
			if (setValueString != null && setValueString.matches("-?\\d+(\\.\\d+)?")) {
				setValueString = setValueString.replaceAll("\\.0+$", "");
			}

			setValue = setValueString;
		} else if (setterValueClass.equals(Boolean.class)) {
			if (setValue instanceof String) {
				setValue = Boolean.valueOf((String) setValue);
			} else if (setValue instanceof Double) {
				// Only exactly 1.0 maps to true, so 2.0 and 0.0 both give false. Other value types
				// pass unchanged.
				if (((Double) setValue).equals(Double.valueOf(1.0))) {
					setValue = true;
				} else {
					setValue = false;
				}
			}
		} else if (setterValueClass.equals(Integer.class)) {
			if (setValue instanceof String) {
				// Decimal text is truncated toward zero, so "7.9" gives 7 and "-7.9" gives -7.
				// Malformed text throws NumberFormatException.
				if (((String) setValue).contains(".")) {
					double doubleValue = Double.parseDouble((String) setValue);
					setValue = (int) doubleValue;
				} else {
					setValue = Integer.valueOf((String) setValue);
				}
			} else if (setValue instanceof Number) {
				setValue = ((Number) setValue).intValue();
			} else if (setValue != null && (setValue.getClass().getName().startsWith("net.sf")
					|| setValue.getClass().getName().startsWith("org.hibernate"))) {
				// Values whose class lives in a net.sf or org.hibernate package are replaced by
				// null.
				setValue = null;
			} else {
				// A non-null value that is not an Integer throws ClassCastException here.
				// Otherwise the value, including null, is returned unchanged.
				setterValueClass.cast(setValue);
			}
		} else if (setterValueClass.equals(Double.class)) {
			if (setValue instanceof String) {
				setValue = Double.valueOf((String) setValue);
			} else if (setValue instanceof Number) {
				setValue = ((Number) setValue).doubleValue();
			} else {
				setterValueClass.cast(setValue);
			}
		} else if (setterValueClass.equals(Float.class)) {
			if (setValue instanceof String) {
				setValue = Float.valueOf((String) setValue);
			} else if (setValue instanceof Number) {
				setValue = ((Number) setValue).floatValue();
			} else if (setValue != null && !setValue.getClass().getName().startsWith("net.sf")
					&& !setValue.getClass().getName().startsWith("org.hibernate")) {
				setterValueClass.cast(setValue);
			} else {
				// For Float, null and the package-matched values become 0, unlike the Integer
				// branch.
				setValue = Float.valueOf(0);
			}
		} else if (setterValueClass.equals(BigDecimal.class)) {
			// Text that is not a valid decimal throws NumberFormatException, which propagates to
			// the caller.
			if (setValue instanceof String) {
				setValue = new BigDecimal((String) setValue);
			} else if (setValue instanceof Number) {
				// The number's decimal text is read, so a Long or Double keeps all its digits.
				setValue = new BigDecimal(setValue.toString());
			} else {
				setterValueClass.cast(setValue);
			}
		} else if (setterValueClass.equals(Date.class) && setValue instanceof String) {
			// Only string input is parsed, through DateUtils. A Date or any other value passes
			// through as given.
			setValue = DateUtils.getDateFromString((String) setValue);
		}

		return setValue;
	}

}
