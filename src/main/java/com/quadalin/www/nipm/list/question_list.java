/*
 * Plain data holder for one submitted question and the visitor details attached to it. It has four
 * String fields with unchecked getters and setters; unset fields are null.
 */
package com.quadalin.www.nipm.list;

public class question_list {

    private String question;
    /**
     * Kept as a String, so no numeric format is enforced.
     */
    private String visitor_id;
    private String name;
    private String company;

    public String getQuestion() {
        return question;
    }

    public String getVisitor_id() {
        return visitor_id;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setVisitor_id(String visitor_id) {
        this.visitor_id = visitor_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
