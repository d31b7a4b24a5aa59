/*
 * A plain bean holding a String and an Integer, whose @Schema descriptions document the object
 * TestController returns and accepts.
 */
package de.telderel.swagger.openapi.dto;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "A Testobject")
public class Testobject {
    
    private String a;
    /**
     * Integer rather than int lets b stay null when it is never set.
     */
    private Integer b;
    
    @Schema(description = "The property a")
    public String getA() {
        return a;
    }
    public void setA(String a) {
        this.a = a;
    }
    
    @Schema(description = "The property b")
    public Integer getB() {
        return b;
    }
    public void setB(Integer b) {
        this.b = b;
    }
}
