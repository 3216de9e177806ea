/*
 * Parses the JSON config string of WhiteLabel.config() and checks that this build's system
 * abbreviation, name, alerts flag and latitude are present, and that general_topic is left out.
 */
package com.pelvitro.iu;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class WhiteLabelTest {

    @Test
    public void jsonConfigCarriesThisBuildsSystemAndLeavesOutUnsetTopic() {
        JsonObject config = JsonParser.parseString(WhiteLabel.config().getJsonConfigString()).getAsJsonObject();

        assertEquals("lacrossemtu", config.get("abbr").getAsString());
        assertEquals("Municipal Transit Utility", config.get("name").getAsString());
        assertEquals(true, config.get("alerts").getAsBoolean());
        assertEquals(43.792827d, config.get("lat").getAsDouble(), 0d);
        // has is used here because an unset topic must be absent from the JSON, not stored as a
        // null value.
        assertEquals(false, config.has("general_topic"));
    }
}
