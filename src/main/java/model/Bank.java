package model;

/**
 * One bank to pay into: id, bank name, account name, account number, IFSC and branch.
 */
public class Bank {
    private String id, name, acname, acno, ifsc, branch;

    public Bank(String id, String name, String acname, String acno, String ifsc, String branch) {
        this.id = id;
        this.name = name;
        this.acname = acname;
        this.acno = acno;
        this.ifsc = ifsc;
        this.branch = branch;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAcname() {
        return acname;
    }

    public String getAcno() {
        return acno;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBranch() {
        return branch;
    }
}
