{"views": [
 {"name": "img_logoapp", "type": "ImageView", "parent": "", "left": 110, "top": 60, "width": 100, "height": 100},
 {"name": "lbltesttitle", "type": "Label", "parent": "", "left": 10, "top": 170, "width": 300, "height": 30, "textColor": "#FF202020", "textSize": 18, "gravity": "CENTER"},
 {"name": "b4xloadingindicator1", "type": "CustomView", "parent": "", "left": 140, "top": 210, "width": 40, "height": 40, "customType": "de.donmanfred.AVLoadingIndicatorViewWrapper"},
 {"name": "lbl_feeelfree", "type": "Label", "parent": "", "left": 10, "top": 260, "width": 300, "height": 30, "text": "Loading...", "textColor": "#FF202020", "gravity": "CENTER"}
]}
