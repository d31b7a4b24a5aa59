package de.telderel.swagger.openapi;

import io.swagger.v3.jaxrs2.integration.resources.OpenApiResource;

import java.net.URI;
import java.util.Set;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Starts the service: the /test API and its OpenAPI document at /openapi.json and /openapi.yaml.
 */
public class Main {

    /**
     * Builds the application and serves it with Grizzly.
     *
     * @param baseUri the address to serve at, e.g. http://localhost:8080/
     * @return the started server
     */
    public static HttpServer startServer(String baseUri) {
        ResourceConfig config = new ResourceConfig(TestController.class, JacksonFeature.class);
        // Only this package is scanned, so the document describes the service's own resources alone.
        config.register(new OpenApiResource().resourcePackages(Set.of(Main.class.getPackageName())));
        return GrizzlyHttpServerFactory.createHttpServer(URI.create(baseUri), config);
    }

    /**
     * Serves at http://localhost:8080/ until the process is stopped.
     */
    public static void main(String[] args) throws InterruptedException {
        startServer("http://localhost:8080/");
        System.out.println("Serving at http://localhost:8080/ (/test, /openapi.json); stop with Ctrl+C");
        Thread.currentThread().join();
    }
}
