/*
 * Exposes a small JAX-RS resource under /test whose four endpoints return fixed content, while
 * swagger-core annotations describe each operation, its responses and the Testobject schema for
 * the generated OpenAPI document. Each method builds its own Response with no shared state, so
 * calls may arrive in any order. GET /test/object and the POST request body both refer to
 * Testobject, which ties the documented schema to that class's getters.
 */
package de.telderel.swagger.openapi;

import de.telderel.swagger.openapi.dto.Testobject;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
@Path("/test")
@Tag(name = "TestController")
@Produces(MediaType.APPLICATION_JSON)

public class TestController {
    
    /**
     * Test endpoint to just return some dummy text.
     */
    @GET
    @Path(value = "/stuff")
    @Operation(
            summary = "Get stuff",
            description = "REST Endpoint that returns stuff."
            )
    @ApiResponse(responseCode = "200",
            description = "Get a 'Hello, world!'-message.",
            content = @Content(mediaType = MediaType.TEXT_PLAIN, schema = @Schema(implementation = String.class))
            )
    public static Response getStuff() {
        
        // The body is a constant, so each call answers status 200 with the same text; the
        // @ApiResponse above only documents this and does not change what is sent.
        return Response.ok("This is a Hello, world message.").build();
    }
    
    /**
     * Test endpoint to just return an array/list of dummy strings.
     */
    @GET
    @Path(value = "/stuff/list")
    @Operation(
            summary = "Get stuff as a list",
            description = "REST Endpoint that returns stuff as a list."
            )
    @ApiResponse(responseCode = "200",
            description = "Get a 'Hello, world!'-message list.",
            content = @Content(mediaType = MediaType.APPLICATION_JSON, array = @ArraySchema(schema = @Schema(implementation = String.class)))
            )
    public static Response getStuffList() {
        
        // A new ArrayList is built per call, so no list instance is shared between requests.
        List<String> stuffList = new ArrayList<String>();
        // These elements are plain strings that only resemble objects; once serialized, the list
        // becomes a JSON array of two string values, not of two objects.
        stuffList.add("{'msg':'Hello world'}");
        stuffList.add("{'msg':'Hello world2'}");
        
        // Passing the list as the entity leaves its conversion to whichever message body writer
        // handles application/json.
        return Response.ok(stuffList).build();
    }
    
    /**
     * Test endpoint to get a simple test object as JSON (via GET).
     * 
     * @return a dummy object
     */
    @GET
    @Path(value = "/object")
    @Produces(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Get a test object",
            description = "REST Endpoint that returns a test object."
            )
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200",
                    description = "Returns a single testobject.",
                    content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = Testobject.class))
                    ),
            @ApiResponse(responseCode = "401", description = "Unauthorized"),
            @ApiResponse(responseCode = "403", description = "Forbidden"),
            @ApiResponse(responseCode = "404", description = "Not found")
            })
    public static Response getTestobject(@QueryParam("id") String id) {
        
        // A new Testobject is filled on each call with a = "hello world" and b = 42, which the
        // JSON writer turns into a body such as {"a":"hello world","b":42}.
        Testobject to = new Testobject();
        to.setA("hello world");
        to.setB(42);
        
        return Response.ok(to).build();
    }
    
    /**
     * Test endpoint to post a simple test object as JSON (via POST).
     * 
     * @param body The supplied object as stream
     */
    @POST
    @Path(value = "/object")
    @Consumes(MediaType.APPLICATION_JSON)
    @Operation(
            summary = "Post a new test object",
            description = "REST Endpoint that takes a new test object and adds it to the store."
            )
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "OK. Added the testobject."),
            @ApiResponse(responseCode = "401", description = "Unauthorized"),
            @ApiResponse(responseCode = "403", description = "Forbidden"),
            @ApiResponse(responseCode = "404", description = "Not found")
            })
    public static Response postTestobject(
            @RequestBody(
                description = "Testobject as JSON.",
                required = true,
                content = @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = Testobject.class))
                )
            InputStream body) {
        
        // The response is status 200 with an empty entity, matching the documented "OK" response.
        return Response.ok().build();
    }
}
