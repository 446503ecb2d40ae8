/*
 * Exercises the reflection helpers in ClassUtils against two small bean classes. The tests cover
 * reading and writing properties by name and by dotted path, adding to list properties, merging
 * two instances and converting raw values to setter parameter types. Person and Address are also
 * reused as fixtures by the date, JSON and string tests, so changing their properties affects
 * those tests too.
 */
package io.quavomex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class ClassUtilsTest {

	public static class Address {
		private String city;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}

	/**
	 * Bean fixture whose getter and setter pairs are what the reflective helpers find by property
	 * name. addToAddresses has the add-method shape that invokeAddMethod calls, and the two title
	 * getters supply the language-suffixed property that getMLString reads in the string tests.
	 */
	public static class Person {
		private String name;
		private Integer age;
		private Date birth;
		private Address address;
		/**
		 * Starts as an empty list, so addToAddresses and path reads through addresses work on a
		 * freshly built Person.
		 */
		private List<Address> addresses = new ArrayList<>();

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getAge() {
			return age;
		}

		public void setAge(Integer age) {
			this.age = age;
		}

		public Date getBirth() {
			return birth;
		}

		public void setBirth(Date birth) {
			this.birth = birth;
		}

		public Address getAddress() {
			return address;
		}

		public void setAddress(Address address) {
			this.address = address;
		}

		public List<Address> getAddresses() {
			return addresses;
		}

		public void addToAddresses(Address address) {
			addresses.add(address);
		}

		public String getTitle_de() {
			return "Titel";
		}

		public String getTitle_en() {
			return name;
		}
	}

	@Test
	void classAndEndpointNames() {
		// The _$$Proxy suffix is expected to be stripped from the class name, and null gives an
		// empty string rather than null.
		assertEquals("a.Foo", ClassUtils.getPureClassName("a.Foo_$$Proxy"));
		assertEquals("", ClassUtils.getPureClassName(null));
		// The package segments after domain, without the simple class name, are expected to form a
		// dashed endpoint name, so crm and contact give crm-contact; blank input gives not-found.
		assertEquals("crm-contact", ClassUtils.getEndpointName("a.domain.crm.contact.Customer"));
		assertEquals("not-found", ClassUtils.getEndpointName(" "));
		assertEquals("/app/service/rest/domain/crm-contact", ClassUtils.getEndpointAddress("app", "a.domain.crm.contact.Customer"));
		// With an empty application name the address is just the bare endpoint name, without the
		// service path.
		assertEquals("crm-contact", ClassUtils.getEndpointAddress("", "a.domain.crm.contact.Customer"));
		assertTrue(ClassUtils.isClassNameMatch("x", "string"));
		assertFalse(ClassUtils.isClassNameMatch("x", "ring"));
	}

	@Test
	void readAndWriteProperties() throws Exception {
		Person person = new Person();
		// The string 42 is converted to setAge's Integer parameter before the call.
		ClassUtils.invokeSetterMethod(person, "age", "42");
		assertEquals(42, person.getAge());
		// An unset property reads as an empty string by default; passing true returns the raw null
		// instead.
		assertEquals("", ClassUtils.invokeGetterMethod(person, "name"));
		assertNull(ClassUtils.invokeGetterMethod(person, "name", true));
		assertEquals("setName", ClassUtils.getSetterByName(person, "setName").getName());
		assertThrows(NoSuchMethodException.class, () -> ClassUtils.getSetterByName(person, "setNothing"));
		ClassUtils.setValue(person, "name", "Anna", true);
		ClassUtils.setValue(person, "name", "Other", true);
		assertEquals("Anna", person.getName());
		ClassUtils.setValue(person, "name", "Bert", false);
		assertEquals("Bert", ClassUtils.getAsString(person, "name"));
		// A null Date property reads as an empty string.
		assertEquals("", ClassUtils.getAsString(person, "birth"));
	}

	@Test
	void nestedPathsAndLists() {
		Person person = new Person();
		// Setting through a path whose intermediate Address is null is expected to do nothing,
		// neither creating the Address nor throwing.
		ClassUtils.invokeSetterMethod(person, "address.city", "Wien");
		assertNull(person.getAddress());
		person.setAddress(new Address());
		ClassUtils.invokeSetterMethod(person, "address.city", "Wien");
		assertEquals("Wien", ClassUtils.invokeGetterMethod(person, "address.city"));
		// A path through a list property reads from the list's elements: an empty list gives null,
		// and with Graz added first the result is Graz.
		assertNull(ClassUtils.invokeGetterMethod(person, "addresses.city"));
		Address first = new Address();
		first.setCity("Graz");
		person.addToAddresses(first);
		person.addToAddresses(new Address());
		assertEquals("Graz", ClassUtils.invokeGetterMethod(person, "addresses.city"));
	}

	@Test
	void addToCollectionProperty() {
		Person person = new Person();
		Address address = new Address();
		ClassUtils.invokeAddMethod(person, "addresses", address);
		assertEquals(List.of(address), person.getAddresses());
	}

	@Test
	void mergeInstances() {
		Person original = new Person();
		original.setName("A");
		original.setAge(5);
		Person update = new Person();
		update.setName("B");
		// The merge works in place and returns the original object. The update's name B overwrites
		// A, while the update's null age leaves 5 unchanged.
		assertEquals(original, ClassUtils.mergeInstances(original, update));
		assertEquals("B", original.getName());
		assertEquals(5, original.getAge());
	}

	@Test
	void castValueToSetterTypes() {
		// The Double 3.0 becomes the string 3 with no decimal part, while a string value passes
		// through unchanged.
		assertEquals("3", ClassUtils.castValue(String.class, 3.0));
		assertEquals("3.25", ClassUtils.castValue(String.class, "3.25"));
		assertEquals(true, ClassUtils.castValue(Boolean.class, "true"));
		// A number converts to Boolean as true only for one, so 2.0 gives false.
		assertEquals(true, ClassUtils.castValue(Boolean.class, 1.0));
		assertEquals(false, ClassUtils.castValue(Boolean.class, 2.0));
		// A decimal string converted to Integer is cut to its whole part, so 3.7 gives 3. An
		// unsupported source such as Date throws ClassCastException.
		assertEquals(3, ClassUtils.castValue(Integer.class, "3.7"));
		assertEquals(12, ClassUtils.castValue(Integer.class, "12"));
		assertEquals(4, ClassUtils.castValue(Integer.class, 4L));
		assertThrows(ClassCastException.class, () -> ClassUtils.castValue(Integer.class, new Date()));
		assertEquals(2.5, ClassUtils.castValue(Double.class, "2.5"));
		assertEquals(2.0, ClassUtils.castValue(Double.class, 2));
		assertEquals(1.5f, ClassUtils.castValue(Float.class, "1.5"));
		// A null value converted to Float gives zero rather than null.
		assertEquals(0f, ClassUtils.castValue(Float.class, null));
		assertEquals(new BigDecimal("1.25"), ClassUtils.castValue(BigDecimal.class, "1.25"));
		assertEquals(new BigDecimal("0.5"), ClassUtils.castValue(BigDecimal.class, 0.5));
		// BigDecimal equality also compares scale, so a long or double source must come out with
		// exactly the digits of its decimal text, for example 1234567.891 with scale 3.
		assertEquals(new BigDecimal("12345678901"), ClassUtils.castValue(BigDecimal.class, 12345678901L));
		assertEquals(new BigDecimal("1234567.891"), ClassUtils.castValue(BigDecimal.class, 1234567.891));
		// A date-only string converts to a Date at local midnight.
		Date date = (Date) ClassUtils.castValue(Date.class, "24.12.2020");
		assertEquals("24.12.2020 00:00:00", DateUtils.getDateFormatted(date, "dd.MM.yyyy HH:mm:ss"));
	}

}
