{"views": [
 {"name": "lblpath", "type": "Label", "parent": "", "left": 5, "top": 5, "width": 310, "height": 25, "textColor": "#FFFFFFFF"},
 {"name": "btnPickFolder", "type": "Button", "parent": "", "left": 5, "top": 34, "width": 150, "height": 42, "text": "Pick folder", "textSize": 12},
 {"name": "chkusepreviouslyselected", "type": "CheckBox", "parent": "", "left": 160, "top": 34, "width": 155, "height": 42, "text": "Use previous", "textColor": "#FFFFFFFF"},
 {"name": "pnl_listfiles", "type": "Panel", "parent": "", "left": 0, "top": 80, "width": 320, "height": 430},
 {"name": "btn_selectall", "type": "Button", "parent": "", "left": 5, "top": 516, "width": 100, "height": 46, "text": "Select All", "textSize": 12},
 {"name": "btn_cancel", "type": "Button", "parent": "", "left": 110, "top": 516, "width": 100, "height": 46, "text": "Cancel", "textSize": 12},
 {"name": "btn_select", "type": "Button", "parent": "", "left": 215, "top": 516, "width": 100, "height": 46, "text": "Select", "textSize": 12}
]}
