package com.example.ksopal;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int types = 0x7f030000;
    }

    public static final class color {
        private color() {}

        public static final int Red_700 = 0x7f060000;
        public static final int aqua = 0x7f06001e;
        public static final int bblack = 0x7f060023;
        public static final int black = 0x7f060024;
        public static final int blue = 0x7f060025;
        public static final int colorAccent = 0x7f060032;
        public static final int colorPrimary = 0x7f060033;
        public static final int colorPrimaryDark = 0x7f060034;
        public static final int fuchsia = 0x7f060063;
        public static final int gray = 0x7f060064;
        public static final int green = 0x7f060065;
        public static final int lime = 0x7f060068;
        public static final int maroon = 0x7f060219;
        public static final int navy = 0x7f0602f5;
        public static final int olive = 0x7f0602f8;
        public static final int purple = 0x7f060301;
        public static final int purple_200 = 0x7f060302;
        public static final int purple_500 = 0x7f060303;
        public static final int purple_700 = 0x7f060304;
        public static final int red = 0x7f060305;
        public static final int silver = 0x7f06030c;
        public static final int teal = 0x7f060313;
        public static final int teal_200 = 0x7f060314;
        public static final int teal_700 = 0x7f060315;
        public static final int white = 0x7f060318;
        public static final int wwhite = 0x7f060319;
        public static final int yellow = 0x7f06031a;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 0x7f08008f;
        public static final int ic_launcher_foreground = 0x7f080090;
        public static final int sunbed = 0x7f0800e0;
        public static final int umbrella = 0x7f0800e4;
    }

    public static final class id {
        private id() {}

        public static final int buttonSend = 0x7f09005b;
        public static final int editText10 = 0x7f090097;
        public static final int editTextBolge = 0x7f090098;
        public static final int editTextFisno = 0x7f090099;
        public static final int editTextName = 0x7f09009a;
        public static final int editTextUrl = 0x7f09009b;
        public static final int editTextUser = 0x7f09009c;
        public static final int exit = 0x7f0900a4;
        public static final int fisiptal = 0x7f0900ad;
        public static final int fisno = 0x7f0900ae;
        public static final int flayout = 0x7f0900b5;
        public static final int fntext = 0x7f0900b8;
        public static final int imageView2 = 0x7f0900ce;
        public static final int imageView3 = 0x7f0900cf;
        public static final int mno = 0x7f0900fe;
        public static final int sbTable = 0x7f09015d;
        public static final int scanner_view = 0x7f09015f;
        public static final int scroll = 0x7f090161;
        public static final int scrollsb = 0x7f090166;
        public static final int scrollumb = 0x7f090167;
        public static final int sorguyeri = 0x7f090180;
        public static final int sunbedlistesi = 0x7f090196;
        public static final int textView10 = 0x7f0901ac;
        public static final int textViewBaslik = 0x7f0901ad;
        public static final int textViewSb = 0x7f0901ae;
        public static final int textViewUm = 0x7f0901af;
        public static final int textViewUser = 0x7f0901b0;
        public static final int textViewVer = 0x7f0901b1;
        public static final int tlayout = 0x7f0901bf;
        public static final int umbTable = 0x7f0901ce;
        public static final int umblistesi = 0x7f0901cf;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f0c001c;
        public static final int biletlist = 0x7f0c001d;
        public static final int biletsatir = 0x7f0c001e;
        public static final int bkod = 0x7f0c001f;
        public static final int items = 0x7f0c0030;
        public static final int login = 0x7f0c0031;
        public static final int sbrow = 0x7f0c006b;
        public static final int sorguedittext = 0x7f0c006f;
    }

    public static final class menu {
        private menu() {}

        public static final int menu = 0x7f0e0000;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_round = 0x7f0f0001;
    }

    public static final class raw {
        private raw() {}

        public static final int beep = 0x7f110000;
        public static final int okudu = 0x7f110001;
        public static final int read = 0x7f110002;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f12001c;
        public static final int exit = 0x7f12002a;
        public static final int listsb = 0x7f120031;
        public static final int listum = 0x7f120032;
        public static final int sunbed = 0x7f1200a3;
        public static final int umbrella = 0x7f1200a4;
        public static final int wsurl = 0x7f1200a5;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f13000b;
        public static final int Theme_KsOpal = 0x7f130228;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f150000;
        public static final int data_extraction_rules = 0x7f150001;
        public static final int network_security_config = 0x7f150002;
    }
}
