/*
 * Keeps one shared holder of fixed Korean UI labels, a version string and a table of three
 * agreement documents, each a title and message pair. Row constants pick a document and column
 * constants pick its title or message, and isTerms reports whether both cells of a row are set.
 */
package com.daldavel.module.activeuser.useragree;

public class TermsManager {
    /**
     * Column indexes into each row of data.
     */
    public static final int TERMS_TITLE_IDX = 0;
    public static final int TERMS_MESSAGE_IDX = 1;

    /**
     * Row indexes into data, matching the order of rows in the table below.
     */
    public static final int TERMS_GAME_CONDITIONS = 0;
    public static final int TERMS_PRIVACY = 1;
    public static final int TERMS_SMS = 2;

    private String versionCode = "1";

    private final String confirmText = "확인";
    private final String detailText = "자세히";
    private final String errmsg = "모든 항목을 체크해야 합니다.";
    private final String agreementText = "동의합니다";
    private final String disagreementText = "거절합니다";

    private static TermsManager termsManager = null;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static TermsManager getInstance() {
        if (termsManager == null) {
            termsManager = new TermsManager();
        }

        return termsManager;
    }

    /**
     * Being public, this lets callers build instances apart from the shared one.
     */
    public TermsManager(){

    }

    /**
     * Returns null until getInstance has run at least once.
     */
    public static TermsManager getTermsManager() {
        return termsManager;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getDetailText() {
        return detailText;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getAgreementText() {
        return agreementText;
    }

    public String getDisagreementText() {
        return disagreementText;
    }

    /**
     * Each inner array holds the title at column 0 and the message at column 1.
     */
    final String[][] data = new String[][]{
            new String[] {"모바일 서비스 이용 약관",  "이 약관은 주식회사 예제소프트(이하 \"예제소프트\"라 한다) 또는 Sample Games America Inc.(이하 \"Sample Games America\"라 한다)에서 제공하는 모바일 게임 어플리케이션(이하 \"예제소프트앱\"이라 합니다)의 이용과 관련하여 예제소프트 또는 Sample Games America와 고객간의 권리, 의무 및 필요한 제반 사항을 정하고 있습니다.\n\n예제소프트앱 이용 전에 이 약관을 주의 깊게 읽어 보시기 바라며, 예제소프트앱을 이용하는 경우 이 약관에 동의한 것으로 간주됩니다. 자세한 내용은 >자세히 링크를 통해 확인하세요."},
            new String[] {"개인정보의 수집 및 이용 동의",  "주식회사 예제소프트(이하 \"회사\"라 합니다)는 고객의 원활한 게임 이용과 회사의 더 나은 게임서비스를 위하여 다음과 같이 고객의 개인정보를 수집, 이용함에 있어서 정보통신망 이용촉진 및 정보보호 등에 관한 법률, 개인정보보호법 등 관련 법령에 따라 아래와 같이 개인정보 수집 및 이용에 관하여 동의를 받고 있습니다. 자세한 내용은 >자세히 링크를 통해 확인하세요.\n"},
            new String[] {"SMS 수신 동의", "㈜예제소프트의 다양한 게임, 이벤트 정보에 대한 SMS 수신에 동의하시겠습니까?\n고객께서 SMS 수신에 동의하시는 경우 ㈜예제소프트는 SMS 발송을 위하여 SMS 발송 시 고객의 전화번호를 아래와 같이 취급 위탁합니다. 자세한 내용은 >자세히 링크를 통해 확인하세요."}
    };

    /**
     * An index outside 0 to 2 throws ArrayIndexOutOfBoundsException; for example,
     * isTerms(TERMS_SMS) reads row 2, finds both strings set and returns true.
     */
    public boolean isTerms(int termsIdx) {
        if (data[termsIdx][TERMS_TITLE_IDX] != null &&
                data[termsIdx][TERMS_MESSAGE_IDX] != null) {
            return true;
        }

        return false;
    }

    /**
     * Returns the same array held here, so changes a caller makes to its cells are seen by
     * isTerms.
     */
    public String[][] getData() {
        return data;
    }
}
