/*
 * Checks how V2rayConfigModel is built from a TunnelConfig and how it turns stored config text
 * into server and client v2ray JSON. The from helper goes through the companion's
 * fromVpnConfigModel, and only its key and config arguments vary. The model helper builds the same
 * fields directly, so the two results can be compared for equality. VLESS puts a freedom outbound
 * before the proxy one; TROJAN has a single server.
 */
package com.belvetec.ang.dto;

import static com.belvetec.ang.dto.V2rayConfigModel.Companion;
import static org.junit.Assert.*;

import android.content.Context;
import app.tunnelconfig.TunnelConfig;
import com.google.gson.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class V2rayConfigModelTest {
    static final String ID = "0b1c2d3e-4f50-6172-8394-a5b6c7d8e9f0";
    static final String VLESS = "{\"outbounds\":[{\"protocol\":\"freedom\"},{\"protocol\":\"vless\",\"settings\":{\"vnext\":[{\"users\":[{}]}]}}]}";
    static final String TROJAN = "{\"outbounds\":[{\"protocol\":\"trojan\",\"settings\":{\"servers\":[{\"port\":1}]}}]}";
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * The key fills the uuid slot and the config fills the config text; all other arguments stay
     * fixed.
     */
    static V2rayConfigModel from(String key, String config) {
        return Companion.fromVpnConfigModel(new TunnelConfig("V", config, null, null, "pw", null, key, null, 0, null, 0, "", "", null,
                null, null, null, 0, 0, false, "", 0, List.of(), List.of(), "V2RAY", "auto"));
    }

    static V2rayConfigModel model(String config) {
        return new V2rayConfigModel("V", "V2RAY", config, ID, "pw");
    }

    @Test
    public void fromVpnConfigModelChecksKeyAndConfig() {
        // Surrounding whitespace is trimmed from both the key and the config.
        assertEquals(model(VLESS), from(" " + ID + " ", VLESS + "\n"));
        // A null key gives a null uuid rather than an error.
        assertNull(from(null, VLESS).getUuid());
        // Replacing the dashes keeps the length but breaks the UUID pattern.
        assertEquals("Invalid UUID format", assertThrows(IllegalArgumentException.class, () -> from(ID.replace('-', '0'), VLESS)).getMessage());
        assertEquals("Invalid v2ray config", assertThrows(IllegalArgumentException.class, () -> from(ID, " ")).getMessage());
    }

    @Test
    public void serverConfigFromJsonOrBase64() {
        assertEquals("vless", model(VLESS).getServerConfig().getProxyOutbound().get("protocol").getAsString());
        // Base64 config text is decoded to JSON before the proxy outbound is picked.
        assertEquals("trojan", model(Base64.getEncoder().encodeToString(TROJAN.getBytes())).getServerConfig().getProxyOutbound().get("protocol").getAsString());
        // Text that does not parse gives null here, while "x" throws IllegalArgumentException.
        assertNull(model("not json").getServerConfig());
        assertThrows(IllegalArgumentException.class, () -> model("x").getServerConfig());
    }

    @Test
    public void clientConfigNeedsAProxyOutbound() {
        JsonObject config = JsonParser.parseString(model(VLESS).getConfigV2ray(app).content).getAsJsonObject();
        // The generated client's first inbound listens on 10808.
        assertEquals(10808, config.getAsJsonArray("inbounds").get(0).getAsJsonObject().get("port").getAsInt());
        // The proxy outbound, tagged proxy, carries the model's uuid as the user id.
        assertTrue(config.getAsJsonArray("outbounds").get(0).toString().matches(".*\"id\":\"" + ID + "\".*\"tag\":\"proxy\".*"));
        assertTrue(config.has("routing") && model(VLESS).getConfigV2ray(app).status);
        assertTrue(model(TROJAN).getConfigV2ray(app).content.contains("\"password\":\"pw\""));
        // A blank key leaves the id already in the config in place.
        assertTrue(from(" ", VLESS.replace("{}", "{\"id\":\"own\"}")).getConfigV2ray(app).content.contains("\"id\":\"own\""));
        // Missing proxy outbound, unparsable text and an object without outbounds all give status
        // false.
        for (String c : new String[] {"{\"outbounds\":[{\"protocol\":\"freedom\"}]}", "not json", "{\"protocol\":\"vmess\"}"}) {
            assertFalse(model(c).getConfigV2ray(app).status);
        }
    }

    @Test
    public void jsonRoundTrip() {
        // A null uuid also survives toJson followed by fromJson.
        V2rayConfigModel model = new V2rayConfigModel("V", "V2RAY", VLESS, null, "pw");
        assertEquals(model, Companion.fromJson(model.toJson()));
    }
}
