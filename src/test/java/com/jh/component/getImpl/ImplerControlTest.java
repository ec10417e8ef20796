/*
 * Checks that ImplerControl finds implementations through a Properties registry keyed
 * "component.interface" to a class name. A class's getInstance result is expected, or else a new
 * instance even behind a private constructor. hasComponent should match only a whole component
 * name.
 */
package com.jh.component.getImpl;

import static org.junit.Assert.*;

import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImplerControlTest {
    public static class Single {
        static final Single ONE = new Single();
        public static Single getInstance() { return ONE; }
    }

    public static class Plain { private Plain() { } }

    @Test
    public void findsRegisteredImplementations() {
        // An unknown component and interface give null from the shared instance.
        assertNull(ImplerControl.getInstance().getImpl("nothing", "INothing", null));
        ImplerControl control = new ImplerControl();
        Properties p = new Properties();
        p.setProperty("JHWeb.ISingle", Single.class.getName());
        p.setProperty("plain.IPlain", Plain.class.getName());
        // Replaces the private registry, so the lookups below see only these two entries.
        ReflectionHelpers.setField(control, "registry", p);
        assertSame(Single.ONE, control.getImpl("JHWeb", "ISingle", null));
        assertTrue(control.<Object>getImpl("plain", "IPlain", null) instanceof Plain);
        assertTrue(control.hasComponent("JHWeb"));
        assertFalse(control.hasComponent("JH"));
    }
}
