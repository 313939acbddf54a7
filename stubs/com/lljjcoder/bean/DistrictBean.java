// Stand-in for the city picker library's DistrictBean (com.lljjcoder, not on Maven Central): a district.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
