/*
 * Holds one bilet row as four nullable strings, bolgeno, serno, tip and drm; the DAO binds and
 * fills them through these getters and setters.
 */
package com.example.ksopal.util;

public class bilet {
    // Getter;
    public String getBolgeno() {return bolgeno;}

    // Setter;
    public void setBolgeno(String bolgeno) {this.bolgeno = bolgeno;}
    public void setSerno(String serno) {this.serno = serno;}
    public void setTip(String tip) {this.tip = tip;}
    public void setDrm(String drm) {this.drm = drm;}

    public String getSerno() {return serno;}

    private String bolgeno;
    private String serno;
    private String tip;
    private String drm;


    public String getTip() {return tip;}

    public String getDrm() {return drm;}
}
