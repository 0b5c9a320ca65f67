/*
 * Write-only pair of an id and a patient_id, set through its setters only.
 */
package com.evsano.happily.Model;

public class DeleteAppointmentRequest {
    private String id;
    private String patient_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }
}
