package com.q1.sdk.common.entity;

/**
 * Header of a JWT: algorithm and token type.
 */
public class HeadEntity {

    private String alg;
    private String typ;


    public void setAlg(String alg) {
        this.alg = alg;
    }


    public void setTyp(String typ) {
        this.typ = typ;
    }
}
