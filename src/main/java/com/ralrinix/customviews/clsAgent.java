package com.ralrinix.customviews;

/**
 * Agent record on top of the clsAddress fields. The strings start empty and master starts false;
 * the affiliation holds the key of the agent's carrier.
 */
public class clsAgent extends clsAddress {

	private String agentKey;
	private String agent;
	private String phone1;
	private String phone2;
	private String affiliation;
	private boolean master;

	public clsAgent() {
		agentKey = "";
		agent = "";
		phone1 = "";
		phone2 = "";
		affiliation = "";
		master = false;
	}

	public String getAgentKey() {
		return agentKey;
	}

	public void setAgentKey(String _agentKey) {
		agentKey = notNull(_agentKey);
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String _agent) {
		agent = notNull(_agent);
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String _phone1) {
		phone1 = notNull(_phone1);
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String _phone2) {
		phone2 = notNull(_phone2);
	}

	public String getAffiliation() {
		return affiliation;
	}

	public void setAffiliation(String _affiliation) {
		affiliation = notNull(_affiliation);
	}

	public boolean getMaster() {
		return master;
	}

	public void setMaster(boolean _master) {
		master = _master;
	}
}
