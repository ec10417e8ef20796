/*
 * Holds the filter configuration as a three-level tree. The OnLineStatus and BusinessType groups
 * both use the type TypeList.OnLineStatus. Each group carries its own code, icons, name and
 * selected flag, plus a list of TypeList sections. Each section has a type, an icon, a name, flags
 * for showing itself and its title, and a list of SubItems entries. Each entry has its codes, its
 * list and map images, a detail and a selected flag. Boolean keys missing from the reply stay
 * false, so a missing Ishow or Selected reads as hidden or unselected.
 */
package com.jh.storeslivecomponent.dto;

import java.util.List;

/**
 * The map filter configuration: the online-status and business-type groups, each with its
 * sections and their items. Field names are the JSON keys.
 */
public class GetMapFilterResDto {
	private TypeList.OnLineStatus OnLineStatus;
	/**
	 * Business types share the group shape of online status, so the same code can walk either
	 * tree.
	 */
	private TypeList.OnLineStatus BusinessType;

	public TypeList.OnLineStatus getOnLineStatus() {
		return OnLineStatus;
	}

	public TypeList.OnLineStatus getBusinessType() {
		return BusinessType;
	}

	/**
	 * A section within a group; its SubItems are the choices the user can pick.
	 */
	public static class TypeList {
		private boolean Ishow;
		private String Type;
		private String SectionIcon;
		private String SectionName;
		private boolean IshowSectionTitle;
		private List<SubItems> SubItems;

		public boolean getIshow() {
			return Ishow;
		}

		public String getType() {
			return Type;
		}

		public String getSectionIcon() {
			return SectionIcon;
		}

		public String getSectionName() {
			return SectionName;
		}

		public boolean getIshowSectionTitle() {
			return IshowSectionTitle;
		}

		public List<SubItems> getSubItems() {
			return SubItems;
		}

		/**
		 * Nested inside TypeList but one level above it: a group owns TypeList sections, not the
		 * reverse.
		 */
		public static class OnLineStatus {
			private String Code;
			private String ImageIcon;
			private String ImageUrl;
			private String Name;
			private boolean Selected;
			private List<TypeList> TypeList;

			public String getCode() {
				return Code;
			}

			public String getImageIcon() {
				return ImageIcon;
			}

			public String getImageUrl() {
				return ImageUrl;
			}

			public String getName() {
				return Name;
			}

			public boolean getSelected() {
				return Selected;
			}

			public List<TypeList> getTypeList() {
				return TypeList;
			}
		}
	}

	/**
	 * The leaf entries of a section; it is declared at the outer level, not inside TypeList.
	 */
	public static class SubItems {
		private boolean Ishow;
		private String Code;
		private String Name;
		private String ImageUrl;
		private String ImageMapUrl;
		private String Detail;
		private String SearchCode;
		private String ImageIcon;
		private String ImageIconMap;
		private boolean Selected;

		public boolean getIshow() {
			return Ishow;
		}

		public String getCode() {
			return Code;
		}

		public String getName() {
			return Name;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public String getImageMapUrl() {
			return ImageMapUrl;
		}

		public String getDetail() {
			return Detail;
		}

		public String getSearchCode() {
			return SearchCode;
		}

		public String getImageIcon() {
			return ImageIcon;
		}

		public String getImageIconMap() {
			return ImageIconMap;
		}

		public boolean getSelected() {
			return Selected;
		}
	}
}
