/*
 * End-to-end tests that start the real Grizzly server once for the whole class, send genuine HTTP
 * requests with java.net.http and check the status codes and bodies of the /test endpoints and the
 * generated OpenAPI document. The server is started in start before any test and shut down in stop
 * after all of them, and every request goes through send.
 */
package de.telderel.swagger.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.glassfish.grizzly.http.server.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TestControllerTest {

    /**
     * Port 18080 differs from the 8080 used by main, so the tests can run while the service is
     * serving.
     */
    private static final String BASE = "http://localhost:18080/";
    private static HttpServer server;

    @BeforeAll
    static void start() {
        server = Main.startServer(BASE);
    }

    @AfterAll
    static void stop() {
        server.shutdownNow();
    }

    /** Sends on a new connection: Grizzly may close a kept-alive one after a POST whose body was not read. */
    private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> get(String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(BASE + path)));
    }

    private static HttpResponse<String> post(String type, String body) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(BASE + "test/object"))
                .header("Content-Type", type).POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    @Test
    void stuffReturnsHelloMessage() throws Exception {
        HttpResponse<String> response = get("test/stuff");
        assertEquals(200, response.statusCode());
        assertEquals("This is a Hello, world message.", response.body());
    }

    @Test
    void stuffListIsJsonArrayOfStrings() throws Exception {
        HttpResponse<String> response = get("test/stuff/list");
        assertEquals(200, response.statusCode());
        // Each element is a JSON string that itself contains single-quoted text, so the array
        // holds two strings, not two objects.
        assertEquals("[\"{'msg':'Hello world'}\",\"{'msg':'Hello world2'}\"]", response.body());
    }

    @Test
    void objectIsReturnedAsJson() throws Exception {
        HttpResponse<String> response = get("test/object?id=7");
        assertEquals(200, response.statusCode());
        assertEquals("{\"a\":\"hello world\",\"b\":42}", response.body());
    }

    @Test
    void postedObjectIsAcceptedOnlyAsJson() throws Exception {
        HttpResponse<String> response = post("application/json", "{\"a\":\"x\",\"b\":1}");
        assertEquals(200, response.statusCode());
        assertEquals("", response.body());
        // A text/plain body gets 415 Unsupported Media Type, showing the POST endpoint consumes
        // JSON only.
        assertEquals(415, post("text/plain", "x").statusCode());
    }

    @Test
    void openApiDocumentDescribesTheApi() throws Exception {
        JsonNode doc = new ObjectMapper().readTree(get("openapi.json").body());
        JsonNode paths = doc.get("paths");
        // Three paths are expected, /test/stuff, /test/stuff/list and /test/object, because the
        // get and post operations share one path entry.
        assertEquals(3, paths.size());
        // JSON Pointer escapes "/" inside a key as "~1", so this pointer reads key "/test/stuff",
        // then get, then summary.
        assertEquals("Get stuff", paths.at("/~1test~1stuff/get/summary").asText());
        assertTrue(paths.has("/test/stuff/list"));
        assertTrue(paths.at("/~1test~1object").has("get"));
        assertTrue(paths.at("/~1test~1object").has("post"));
        assertEquals("TestController", paths.at("/~1test~1object/post/tags/0").asText());
        assertTrue(doc.at("/components/schemas/Testobject/properties").has("a"));
        assertTrue(doc.at("/components/schemas/Testobject/properties").has("b"));
        HttpResponse<String> yaml = get("openapi.yaml");
        assertEquals(200, yaml.statusCode());
        // The YAML form is checked only for the schema name, not parsed.
        assertTrue(yaml.body().contains("Testobject:"));
    }
}
