// Stand-in for the app's API server, over HTTP at Config's address: holds the devices it is
// given, lists them at Config.devices and deactivates one at Config.deviceinactivate.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlarex.mjtv.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class ApiServer {
    public final List<Map<String, String>> devices;
    private final HttpServer server;

    public ApiServer(String devicesJson) throws IOException {
        devices = new Gson().fromJson(devicesJson, new TypeToken<List<Map<String, String>>>() {}.getType());
        URI uri = URI.create(Config.devices);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> reply(exchange, devices));
        server.createContext(URI.create(Config.deviceinactivate).getPath(),
                exchange -> reply(exchange, inactivate(exchange.getRequestURI().getQuery())));
        server.start();
    }

    // The query holds "&&id=<id>&&mode=id".
    private Map<String, String> inactivate(String query) {
        String pairs = "&" + query + "&";
        for (Map<String, String> device : devices) {
            if (pairs.contains("&mode=id&") && pairs.contains("&id=" + device.get("id") + "&")
                    && device.get("status").equals("1")) {
                device.put("status", "0");
                return Map.of("status", "success");
            }
        }
        return Map.of("status", "error", "data", "دستگاه فعالی با این شناسه نیست");
    }

    private void reply(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public void stop() {
        server.stop(0);
    }
}
