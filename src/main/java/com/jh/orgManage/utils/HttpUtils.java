/*
 * Builds the full web addresses for organization-management pages and service calls by appending
 * fixed paths to one base address taken from the application's address configuration. Two builders
 * insert caller values as query parameters; every other builder takes no arguments and returns a
 * fixed service-method endpoint.
 */
package com.jh.orgManage.utils;

import com.jh.common.app.application.AddressConfig;

public class HttpUtils {
	/**
	 * Read once when the class is initialized and shared by every builder; paths are appended with
	 * no separator, so the configured address must already end with one.
	 */
	private static final String URL_BASE = AddressConfig.getInstance()
			.getAddress("EBCAddress");

	private HttpUtils() {
	}

	public static String getOrganizationStructureInfoUrl(String orgId,
			String orgName) {
		// Arguments go in as given, so query-significant characters must be encoded by the caller;
		// orgId "7", orgName "Sales" yields base +
		// "OrgEmployee/OrgEmployee?orgId=7&orgName=Sales&hideShare".
		return URL_BASE + "OrgEmployee/OrgEmployee?orgId=" + orgId + "&orgName="
				+ orgName + "&hideShare";
	}

	public static String getPersonalInfoUrl(String employeeId) {
		return URL_BASE + "OrgEmployee/PersonalInfo?EmployeeId=" + employeeId
				+ "&hideShare";
	}

	/*
	 * 组织管理
	 */

	public static String getDepartmentAndEmployeeListUrl() {
		// Each endpoint is the service path followed by "/" and the method name.
		return URL_BASE + "Pelmedor.AMP.EBC.BP.DepartmentBP.svc"
				+ "/GetDepartmentAndEmployeeList";
	}

	public static String getEmployeeInfoByIdUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc"
				+ "/GetEmployeeInfoById";
	}

	public static String getDisableEmployeesInfoByIdsUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc"
				+ "/DisableEmployeesInfoByIds";
	}

	public static String getDeptInfoUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.BP.DepartmentBP.svc/GetDeptInfo";
	}

	public static String getAllPositionUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.BP.PositionBP.svc/GetAllPosition";
	}

	public static String getAddDepartmentbyMobileUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.BP.DepartmentBP.svc"
				+ "/AddDepartmentbyMobile";
	}

	public static String getUpdateDepartmentbyMobileUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.BP.DepartmentBP.svc"
				+ "/UpdateDepartmentbyMobile";
	}

	public static String getDelDepartmentbyMobileUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.BP.DepartmentBP.svc"
				+ "/DelDepartmentbyMobile";
	}

	public static String getIsAdminByIdUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.SV.OrganizationInfoSV.svc"
				+ "/IsAdminById";
	}

	public static String getAddEmployeesInfoByMobileUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.BP.EmployeeBP.svc"
				+ "/AddEmployeesInfoByMobile";
	}

	public static String getUpdateEmployeesInfoByMobileUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.BP.EmployeeBP.svc"
				+ "/UpdateEmployeesInfoByMobile";
	}

	/**
	 * 获取自定义角色列表
	 * 
	 * @return String
	 */
	public static String getGetCustomRoleInfoByOrgIdUrl() {
		return URL_BASE + "Pelmedor.AMP.EBC.BP.RoleBP.svc"
				+ "/GetCustomRoleInfoByOrgId";
	}
}
