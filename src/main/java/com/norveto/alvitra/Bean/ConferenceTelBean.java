package com.norveto.alvitra.Bean;

import java.util.ArrayList;

/**
 * The dial-in numbers answer (meeting/getTels, Gson): data[0] the inner, data[1] the outer number.
 */
public class ConferenceTelBean {
    public String code;
    public String msg;
    public ArrayList<TelBean> data;

    public static class TelBean {
        public String name;
        public String tel;
    }
}
