/*
 * Formats sample inputs through the shared facade, after initWithContext with the application, and
 * compares the resulting strings. getFormatter picks a formatter by type name and wraps the given
 * value; getFormattedString returns the result. Addresses follow their country's layout,
 * currencies their number of decimals, and dates the input's locale. A date that cannot be parsed
 * gives null.
 */
package com.sap.maf.tools.formatterapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Currency;
import java.util.Locale;
import java.util.TimeZone;

/**
 * J45: the facade formats addresses by their country's format, currencies with their decimals and
 * ISO dates in the input's locale, each through the default factory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MAFFormatterFacadeTest {

    @Test
    public void formatsAddressesCurrenciesAndDates() {
        MAFFormatterFacade facade = MAFFormatterFacade.getSharedInstance();
        // initWithContext comes before any getFormatter call, and the same shared instance is used
        // throughout.
        facade.initWithContext(RuntimeEnvironment.getApplication());

        // The first call already formats its input; the street and number swap with the country.
        Address berlin = new Address(Locale.GERMANY);
        berlin.setThoroughfare("Hauptstr.");
        berlin.setSubThoroughfare("5");
        berlin.setPostalCode("10115");
        berlin.setLocality("Berlin");
        berlin.setCountryCode("DE");
        // German layout puts the street before the number and the postal code before the city. It
        // ends with Deutschland even though no country name was set.
        assertEquals("Hauptstr. 5\n10115 Berlin\nDeutschland",
                facade.getFormatter("Address", new MAFAddress(berlin, Locale.GERMANY)).getFormattedString());
        Address google = new Address(Locale.US);
        google.setThoroughfare("Amphitheatre Pkwy");
        google.setSubThoroughfare("1600");
        google.setLocality("Mountain View");
        google.setAdminArea("CA");
        google.setPostalCode("94043");
        google.setCountryCode("US");
        google.setCountryName("USA");
        // US layout puts the number before the street, then city, state and postal code on one
        // line, then the given country name.
        assertEquals("1600 Amphitheatre Pkwy\nMountain View CA 94043\nUSA",
                facade.getFormatter("Address", new MAFAddress(google, Locale.US)).getFormattedString());
        // An MAFAddress built from a country code alone wraps an Address that carries that code.
        assertEquals("DE", new MAFAddress("DE").getAddress().getCountryCode());

        // Decimals come from the currencies file (HUF has none there), else from ISO 4217.
        assertEquals("$1,234.50", facade.getFormatter("Currency",
                new MAFCurrency("1234.5", Currency.getInstance("USD"), Locale.US)).getFormattedString());
        // The lower-case type name "currency" finds the same formatter as "Currency", so the
        // lookup ignores case.
        String forint = facade.getFormatter("currency",
                new MAFCurrency("1234.5", Currency.getInstance("HUF"), Locale.US)).getFormattedString();
        // With no decimals, 1234.5 rounds to 1,235 and no "." appears; the message shows the
        // actual string if the check fails.
        assertTrue(forint, forint.contains("1,235") && !forint.contains("."));

        // A date-time in UTC formats in US style. Only the date prefix and "2:30" are checked, so
        // the rest of the time text may vary.
        MAFFormatter dates = facade.getFormatter("DateTime",
                new MAFDateTime("2014-03-05T14:30:00", Locale.US, TimeZone.getTimeZone("UTC")));
        assertTrue(dates.getFormattedString(), dates.getFormattedString().startsWith("Mar 5, 2014")
                && dates.getFormattedString().contains("2:30"));
        // A date without a time in the German locale gives day, month and year separated by dots:
        // 05.03.2014.
        dates = facade.getFormatter("DateTime", new MAFDateTime("2014-03-05", Locale.GERMANY));
        assertEquals("05.03.2014", dates.getFormattedString());
        // Text that is not an ISO date gives null rather than throwing.
        dates = facade.getFormatter("DateTime", new MAFDateTime("5 March", Locale.US));
        assertEquals(null, dates.getFormattedString());
    }
}
