/*
 * Pairs an int code with a display name; both are set once in the constructor and only read
 * afterwards.
 */
package com.bravivia.sportsonline.entity;

public class CodeName {

    int code;
    String name;

    public CodeName(int ID,String identify){
        code = ID;
        name = identify;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
