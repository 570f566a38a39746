// Stand-in for the app's own backend server: a MockWebServer answering fixed JSON per path, for local runs and tests.
package appserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class AppServer {
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public AppServer() {
        LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath());
                String json = answers.get(request.getRequestUrl().encodedPath().substring(1));
                return json == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
            }
        });
    }

    public AppServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    public String start() {
        try {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty("easyhttp.server", url);
        return url;
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void close() {
        System.clearProperty("easyhttp.server");
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
