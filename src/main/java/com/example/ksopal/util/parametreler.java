/*
 * Mutable pair of a url and a bolge string, each with a plain getter and setter.
 */
package com.example.ksopal.util;

public class parametreler {
    private String url;
    private String bolge;

    public String getUrl() {return url;}
    public void setUrl(String url) {this.url = url;}

    public String getBolge() {return bolge;}
    public void setBolge(String bolge) {this.bolge = bolge;}
}
