package standin;

/** Installs every module's endpoints into the stand-in. */
final class Modules {
    private Modules() {
    }

    static void installAll() throws Exception {
        Accounts.install();
        Places.install();
        Status.install();
        Lost.install();
        Payments.install();
        Fir.install();
        Character.install();
        Domestic.install();
        Employee.install();
        Tenant.install();
        Pcc.install();
        Passport.install();
    }
}
