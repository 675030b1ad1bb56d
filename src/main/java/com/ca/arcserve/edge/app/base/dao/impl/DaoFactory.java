/*
 * Turns an interface of annotated methods into a dynamic proxy that runs one JDBC stored-procedure
 * call per method call. getDao builds the proxy and handles Object methods itself. call builds the
 * escape syntax, binds the arguments in order and copies result rows into beans added to the
 * caller's list. find, jdbcTypeOf, normalize and convert are its helpers: they pick an annotation,
 * choose a type for null arguments, match column labels to setters and fit column values to setter
 * types. Each procedure call opens and closes its own connection from ConnectionManagerUtil.
 */
package com.ca.arcserve.edge.app.base.dao.impl;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.db.impl.ConnectionManagerUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds DAOs from annotated interfaces. Each method calls the function its @StoredProcedure names with its
 * arguments in order; the @ResultSet list receives one bean per row, columns matched to setters ignoring case
 * and underscores.
 */
public class DaoFactory {

	@SuppressWarnings("unchecked")
	public static <T> T getDao(Class<T> daoClass) {
		return (T) Proxy.newProxyInstance(daoClass.getClassLoader(), new Class<?>[] { daoClass },
				(proxy, method, args) -> {
					// equals, hashCode and toString are the Object methods a proxy dispatches.
					// They are answered here without a database call, so the proxy can go in
					// collections or be logged. The default branch serves toString.
					if (method.getDeclaringClass() == Object.class) {
						switch (method.getName()) {
						case "equals":
							return proxy == args[0];
						case "hashCode":
							return System.identityHashCode(proxy);
						default:
							return daoClass.getName() + " DAO";
						}
					}
					try {
						// A method with no parameters reaches the handler with args null, so an
						// empty array stands in.
						call(method, args == null ? new Object[0] : args);
					} catch (SQLException | ReflectiveOperationException e) {
						// Checked failures are rewrapped as unchecked ones. A checked exception
						// the interface method does not declare would otherwise reach the caller
						// as an UndeclaredThrowableException.
						throw new IllegalStateException("DAO call " + method.getName() + " failed: " + e.getMessage(), e);
					}
					return null;
				});
	}

	private static void call(Method method, Object[] args) throws SQLException, ReflectiveOperationException {
		StoredProcedure sp = method.getAnnotation(StoredProcedure.class);
		if (sp == null) {
			throw new UnsupportedOperationException("No @StoredProcedure on " + method);
		}
		Annotation[][] annotations = method.getParameterAnnotations();
		Class<?>[] types = method.getParameterTypes();
		int resultIndex = -1;
		// Placeholders skip the result list. For a method p(String name, @ResultSet List<X> out,
		// Integer id), the call is "{call p(?,?)}". The last-character test puts no comma before
		// the first "?".
		StringBuilder sql = new StringBuilder("{call ").append(sp.name()).append("(");
		for (int i = 0; i < args.length; i++) {
			if (find(annotations[i], ResultSet.class) != null) {
				resultIndex = i;
			} else {
				sql.append(sql.charAt(sql.length() - 1) == '(' ? "?" : ",?");
			}
		}
		sql.append(")}");

		try (Connection conn = ConnectionManagerUtil.getDs().getConnection();
				CallableStatement stmt = conn.prepareCall(sql.toString())) {
			// pos counts JDBC parameter positions apart from i, because the result list takes no
			// position. In the example, id is argument index 2 but JDBC position 2.
			int pos = 1;
			for (int i = 0; i < args.length; i++) {
				if (i == resultIndex) {
					continue;
				}
				Object value = args[i];
				In in = find(annotations[i], In.class);
				if (value == null) {
					// setNull needs an SQL type. @In on the parameter overrides the type
					// jdbcTypeOf derives from the declared parameter class.
					stmt.setNull(pos++, in != null ? in.jdbcType() : jdbcTypeOf(types[i]));
				} else if (value instanceof Date && !(value instanceof Timestamp)) {
					// A plain java.util.Date is bound as a Timestamp built from its milliseconds.
					// A value that is already a Timestamp goes to setObject unchanged.
					stmt.setTimestamp(pos++, new Timestamp(((Date) value).getTime()));
				} else {
					stmt.setObject(pos++, value);
				}
			}
			stmt.execute();
			// With no @ResultSet parameter, any rows the procedure returns are not read.
			if (resultIndex < 0) {
				return;
			}
			@SuppressWarnings("unchecked")
			List<Object> rows = (List<Object>) args[resultIndex];
			// The bean class comes from the generic argument of the parameter's declared type. A
			// raw List parameter fails this cast with ClassCastException.
			Class<?> beanClass = (Class<?>) ((ParameterizedType) method.getGenericParameterTypes()[resultIndex])
					.getActualTypeArguments()[0];
			Map<String, Method> setters = new HashMap<String, Method>();
			for (Method m : beanClass.getMethods()) {
				if (m.getName().startsWith("set") && m.getParameterCount() == 1) {
					// Setters are keyed by their property name in normalized form, so setHostName
					// becomes "hostname". putIfAbsent keeps the first one-argument setter found
					// under a name, so an overload that comes later is ignored.
					setters.putIfAbsent(normalize(m.getName().substring(3)), m);
				}
			}
			try (java.sql.ResultSet rs = stmt.getResultSet()) {
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					// Each row needs a new bean, so the bean class must have an accessible
					// constructor with no arguments.
					Object bean = beanClass.getDeclaredConstructor().newInstance();
					for (int c = 1; c <= meta.getColumnCount(); c++) {
						// Labels are normalized the same way, so host_name, HOSTNAME and hostName
						// all reach setHostName. A column with no matching setter is skipped.
						Method setter = setters.get(normalize(meta.getColumnLabel(c)));
						Object value = rs.getObject(c);
						// An SQL NULL is not passed to a primitive setter, which would throw. The
						// field keeps its default 0 or false. Setters of reference types receive
						// null.
						if (setter != null && (value != null || !setter.getParameterTypes()[0].isPrimitive())) {
							setter.invoke(bean, convert(value, setter.getParameterTypes()[0]));
						}
					}
					rows.add(bean);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <A extends Annotation> A find(Annotation[] annotations, Class<A> type) {
		for (Annotation a : annotations) {
			if (type.isInstance(a)) {
				return (A) a;
			}
		}
		return null;
	}

	/**
	 * Only String, Date and its subclasses, Integer, Long and Boolean get a specific type. Every
	 * other class, Double included, is bound as Types.OTHER.
	 */
	private static int jdbcTypeOf(Class<?> type) {
		if (type == String.class) {
			return Types.VARCHAR;
		} else if (Date.class.isAssignableFrom(type)) {
			return Types.TIMESTAMP;
		} else if (type == Integer.class) {
			return Types.INTEGER;
		} else if (type == Long.class) {
			return Types.BIGINT;
		} else if (type == Boolean.class) {
			return Types.BOOLEAN;
		}
		return Types.OTHER;
	}

	private static String normalize(String name) {
		return name.replace("_", "").toLowerCase();
	}

	/**
	 * Fits a column value to the setter's parameter type. Numbers are narrowed or widened, so a
	 * Long 5 passed to setId(int) becomes 5. A numeric boolean is false for 0 and true otherwise,
	 * so 2 gives true. A Timestamp for a Date setter is copied to a plain Date with the same
	 * milliseconds. Any other pairing passes the value unchanged.
	 */
	private static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		} else if (type == int.class || type == Integer.class) {
			return ((Number) value).intValue();
		} else if (type == long.class || type == Long.class) {
			return ((Number) value).longValue();
		} else if (type == double.class || type == Double.class) {
			return ((Number) value).doubleValue();
		} else if (type == boolean.class || type == Boolean.class) {
			return value instanceof Boolean ? value : ((Number) value).intValue() != 0;
		} else if (type == String.class) {
			return value.toString();
		} else if (type == Date.class) {
			return new Date(((Date) value).getTime());
		}
		return value;
	}
}
