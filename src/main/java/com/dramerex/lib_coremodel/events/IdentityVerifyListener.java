package com.dramerex.lib_coremodel.events;

/** Receives the result of the machine verification (captcha). */
public interface IdentityVerifyListener {

    void onVerify(VerifyResult result);

    class VerifyResult {
        private final String nvc;

        public VerifyResult(String nvc) {
            this.nvc = nvc;
        }

        public String getNvc() {
            return nvc;
        }
    }
}
