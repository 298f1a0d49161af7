package com.sytelio.simpsonsoundboard;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int backg=0x7f020000;
        public static final int homer=0x7f020001;
        public static final int homer2=0x7f020002;
        public static final int homer3=0x7f020003;
        public static final int homer4=0x7f020004;
        public static final int homer5=0x7f020005;
        public static final int homer6=0x7f020006;
        public static final int homer7=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int info=0x7f020009;
        public static final int mute=0x7f02000a;
        public static final int row2=0x7f02000b;
        public static final int sicon=0x7f02000c;
        public static final int yelloinfo=0x7f02000d;
    }
    public static final class id {
        public static final int ListView01=0x7f050005;
        public static final int TextView01=0x7f050006;
        public static final int choiceit=0x7f050000;
        public static final int continueit=0x7f050003;
        public static final int layout=0x7f050004;
        public static final int setAsDefaultNotification=0x7f050002;
        public static final int setAsDefaultRingTone=0x7f050001;
        public static final int small=0x7f050007;
    }
    public static final class layout {
        public static final int choice=0x7f030000;
        public static final int main=0x7f030001;
        public static final int row=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
