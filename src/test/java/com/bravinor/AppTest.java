/*
 * Base for every test class: the parameterized runner builds each subclass once for each entry
 * that apps returns and passes the app name to its constructor. host runs before each test and
 * resets the service, proxy, device id and network.
 */
package com.bravinor;

import java.util.Collection;
import java.util.Collections;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/** Runs a test class for the app of this test run, on a host that has what a phone has. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public abstract class AppTest {
	@Parameters(name = "{0}")
	public static Collection<Object[]> apps() {
		// One entry, so each JVM tests only the app named by the app system property.
		return Collections.singletonList(new Object[] { Apps.app() });
	}

	protected final String app;

	protected AppTest(String app) {
		this.app = app;
	}

	@Before
	public void host() throws Exception {
		Apps.host();
	}
}
