/*
 * Part of the game-backend stand-in (see GameBackend): the ThinkingData receiver https://data.<thinkingHost>,
 * with /sync (the events the ThinkingData SDK stand-in posts) and /sync_json (the HTTP API the SDK uses before
 * consent). Each post is recorded by GameBackend; a JSON body naming its app id is answered {"code":0}.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

class ThinkingReceiver implements GameBackend.Endpoint {
    @Override
    public GameBackend.Answer answer(GameBackend.Call call) {
        if (!call.host.startsWith("data.") || !(call.path.equals("/sync") || call.path.equals("/sync_json"))) {
            return null;
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(call.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return GameBackend.Answer.json(Map.of("code", -1, "msg", "body is not a JSON object"));
        }
        // /sync names it "#app_id", /sync_json "appid".
        String appId = call.path.equals("/sync") ? "#app_id" : "appid";
        if (!body.has(appId) || !body.has("data")) {
            return GameBackend.Answer.json(Map.of("code", -1, "msg", appId + " or data missing"));
        }
        return GameBackend.Answer.json(Map.of("code", 0));
    }
}
